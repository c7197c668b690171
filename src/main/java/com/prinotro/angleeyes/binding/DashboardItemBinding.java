/*
 * Declares the dashboard item's views (arrow image, instructions card, start-game card and top
 * panel) as final fields, plus two bound variables: a dashboard view model, and a loading view
 * model that setSession stores as the detail. The subclass below implements both setters.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;
import com.prinotro.angleeyes.ui.disease.quiz.LoadingViewModel;

/**
 * Subclasses supply the setters; this class only keeps the view references and the variables.
 */
public abstract class DashboardItemBinding extends ViewDataBinding {
    protected LoadingViewModel mDetail;
    protected DashboardViewModel mDashboard;
    public final ImageView arrow;
    public final CardView instructionsCard;
    public final CardView startGameCard;
    public final View topPanel;

    protected DashboardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageView arrow, CardView instructionsCard, CardView startGameCard, View topPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.instructionsCard = instructionsCard;
        this.startGameCard = startGameCard;
        this.topPanel = topPanel;
    }
    public abstract void setSession(LoadingViewModel detail);

    public abstract void setDashboard(DashboardViewModel dashboard);
}
