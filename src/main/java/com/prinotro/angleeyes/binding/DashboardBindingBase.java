/*
 * Abstract data-binding base for the dashboard layout. It exposes the arrow image, instructions
 * card, start card and top panel views handed in by a subclass, and holds the dashboard and stats
 * view models that the subclass's setters assign.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.quiz.DashboardStatsViewModel;
import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;

public abstract class DashboardBindingBase extends ViewDataBinding {
    // views
    public final ImageView arrow;
    public final CardView instructionsCard;
    public final CardView startCard;
    public final View topPanel;

    // variables
    protected DashboardViewModel dashboardViewModel;
    protected DashboardStatsViewModel statsViewModel;

    /**
     * The four views arrive already cast from the subclass's mapped bindings array and are stored
     * in final public fields.
     */
    protected DashboardBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView arrow, CardView instructionsCard, CardView startCard, View topPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.instructionsCard = instructionsCard;
        this.startCard = startCard;
        this.topPanel = topPanel;
    }

    public abstract void setDashboardViewModel(DashboardViewModel dashboardViewModel);

    public abstract void setSession(DashboardStatsViewModel statsViewModel);
}
