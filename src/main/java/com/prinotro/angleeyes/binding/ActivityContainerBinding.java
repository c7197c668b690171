/*
 * Declares the base binding for a screen with a fragment container, a progress bar, a content
 * panel and a coordinator root. It keeps direct references to those four views and a
 * DashboardStatsViewModel variable that subclasses must accept through setViewState.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.quiz.DashboardStatsViewModel;

public abstract class ActivityContainerBinding extends ViewDataBinding {
    // views
    public final FrameLayout fragmentContainer;
    public final ProgressBar progressBar;
    public final LinearLayout contentPanel;
    public final CoordinatorLayout rootLayout;
    // variables
    protected DashboardStatsViewModel mViewState;

    /**
     * Receives views that a subclass has already resolved, and passes the binding component, root
     * and count of observed local fields on to ViewDataBinding before storing the views.
     */
    protected ActivityContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout fragmentContainer, ProgressBar progressBar, LinearLayout contentPanel, CoordinatorLayout rootLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.progressBar = progressBar;
        this.contentPanel = contentPanel;
        this.rootLayout = rootLayout;
    }
    /**
     * Accepts null, as the annotation marks.
     */
    public abstract void setViewState(@Nullable DashboardStatsViewModel ViewState);
}
