/*
 * Abstract binding base for a fragment container layout: it exposes the frame container, progress
 * bar, content layout and coordinator root as public final views and holds a nullable
 * DashboardDetailModel that subclasses set through setViewModel. The constructor forwards
 * component, root and observable-field count to ViewDataBinding before storing the views.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.presbyopia.quiz.DashboardDetailModel;

public abstract class FragmentContainerBaseBinding2 extends ViewDataBinding  {

    // views
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final CoordinatorLayout coordinator;
    // variables
    @Nullable
    protected DashboardDetailModel viewModel;

    /**
     * Subclasses pass the views in this order: container, progress bar, content, coordinator.
     */
    protected FragmentContainerBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount
                                           , FrameLayout container
                                           , ProgressBar progressBar
                                           , LinearLayout content
                                           , CoordinatorLayout coordinator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.progressBar = progressBar;
        this.content = content;
        this.coordinator = coordinator;
    }
    public abstract void setViewModel( DashboardDetailModel viewModel);
}
