/*
 * Abstract data binding for a screen with a fragment container, a loading progress bar and a
 * content panel inside a coordinator layout. It keeps those views as final fields next to a
 * ContainerViewModel variable and leaves setViewModel to the subclass.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.quiz.ContainerViewModel;

public abstract class FragmentContainerBinding2 extends ViewDataBinding {
    protected ContainerViewModel viewModel;
    public final FrameLayout fragmentContainer;
    public final ProgressBar loadingIndicator;
    public final LinearLayout contentPanel;
    /**
     * This coordinator layout is passed in separately from the rootView handed to ViewDataBinding.
     */
    public final CoordinatorLayout root;

    protected FragmentContainerBinding2(Object bindingComponent, View rootView, int localFieldCount, FrameLayout fragmentContainer, ProgressBar loadingIndicator, LinearLayout contentPanel, CoordinatorLayout root) {
        super(bindingComponent, rootView, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.loadingIndicator = loadingIndicator;
        this.contentPanel = contentPanel;
        this.root = root;
    }

    public abstract void setViewModel(ContainerViewModel viewModel);
}
