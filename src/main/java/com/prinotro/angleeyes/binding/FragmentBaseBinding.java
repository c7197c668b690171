/*
 * Abstract binding base for a fragment host layout with a fragment container, progress bar,
 * content panel and coordinator root, plus the progress view model that subclasses bind in
 * setViewModel. The views arrive already resolved through the constructor and stay fixed for the
 * binding's life.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentBaseBinding extends ViewDataBinding {

    public final FrameLayout fragmentContainer;

    public final ProgressBar progressBar;

    public final LinearLayout contentPanel;

    public final CoordinatorLayout rootView;

    /**
     * Set by subclasses in setViewModel and read during their executeBindings.
     */
    protected com.prinotro.angleeyes.ui.eyecheck.ProgressViewModel mViewModel;

    protected FragmentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout fragmentContainer, ProgressBar progressBar, LinearLayout contentPanel,
        CoordinatorLayout rootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.progressBar = progressBar;
        this.contentPanel = contentPanel;
        this.rootView = rootView;
    }

    public abstract void setViewModel(com.prinotro.angleeyes.ui.eyecheck.ProgressViewModel viewModel);
}
