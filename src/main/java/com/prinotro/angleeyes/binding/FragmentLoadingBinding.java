/*
 * Declares the loading layout's views (fragment container, progress bar, panel and coordinator
 * root) and one bound variable, a DashboardUiState. The implementation subclass drives only the
 * panel's visibility from that state; the other views are exposed as public fields.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.quiz.local.DashboardUiState;

public abstract class FragmentLoadingBinding extends ViewDataBinding {
    protected DashboardUiState mViewModel;
    public final FrameLayout fragmentContainer;
    public final ProgressBar loading;
    public final LinearLayout panel;
    public final CoordinatorLayout root;

    protected FragmentLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     FrameLayout fragmentContainer, ProgressBar loading, LinearLayout panel, CoordinatorLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.loading = loading;
        this.panel = panel;
        this.root = root;
    }
    public abstract void setViewModel(DashboardUiState viewModel);
}
