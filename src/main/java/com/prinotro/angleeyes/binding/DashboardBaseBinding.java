/*
 * Abstract base for the dashboard layout binding: it keeps the arrow image, the two cards and the
 * top panel as public final view fields, plus two nullable model fields that subclasses fill
 * through the two abstract setters. The constructor passes the binding component, root and
 * observable-field count up to ViewDataBinding, then stores each view.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.quiz.ContainerViewModel;
import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;

public abstract class DashboardBaseBinding extends ViewDataBinding  {
    // views
    @NonNull
    public final ImageView arrowView;
    @NonNull
    public final CardView instructionsCard;
    @NonNull
    public final CardView topCard;
    @NonNull
    public final View topPanel;
    // variables
    @Nullable
    protected DashboardViewModel dashboardViewModel;
    @Nullable
    protected ContainerViewModel instructionsViewModel;

    /**
     * Subclasses must pass the views in this parameter order; arrow lands in arrowView and
     * instructionsCardView in instructionsCard.
     */
    protected DashboardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
                                   , ImageView arrow
                                   , CardView instructionsCardView
                                   , CardView topCard
                                   , View topPanel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowView = arrow;
        this.instructionsCard = instructionsCardView;
        this.topCard = topCard;
        this.topPanel = topPanel;
    }
    public abstract void setDashboardViewModel( DashboardViewModel dashboardViewModel);
    public abstract void setSession( ContainerViewModel instructionsViewModel);
}
