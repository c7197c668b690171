/*
 * Declares typed handles for the dashboard layout's views and two view-model slots, and leaves the
 * binding work to a concrete subclass. The subclass locates the views and passes them to the
 * constructor, which stores each one in a public final field. The subclass also implements the two
 * abstract setters that receive the view models.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class DashboardBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView arrow;
    @NonNull
    public final androidx.cardview.widget.CardView instructionsCardView;
    @NonNull
    public final androidx.cardview.widget.CardView startGameCard;
    @NonNull
    public final android.view.View topPanel;
    /**
     * Holds the view model last passed to setDashboardViewModel. The implementing subclass reads
     * it when it rebinds.
     */
    protected com.prinotro.angleeyes.ui.dashboard.DashboardViewModel dashboardViewModel;
    /**
     * Filled through setSession, not through a setter named after this field.
     */
    protected com.prinotro.angleeyes.ui.quiz.farsighted.ContainerViewModel instructionsViewModel;

    /**
     * _localFieldCount tells the base class how many observable objects this binding can watch.
     */
    protected DashboardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView arrow
        , androidx.cardview.widget.CardView instructionsCardView
        , androidx.cardview.widget.CardView startGameCard
        , android.view.View topPanel
) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.instructionsCardView = instructionsCardView;
        this.startGameCard = startGameCard;
        this.topPanel = topPanel;
    }

    public abstract void setDashboardViewModel(@Nullable com.prinotro.angleeyes.ui.dashboard.DashboardViewModel dashboardViewModel);

    public abstract void setSession(@Nullable com.prinotro.angleeyes.ui.quiz.farsighted.ContainerViewModel instructionsViewModel);
}
