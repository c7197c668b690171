/*
 * Declares typed handles for a layout that pairs a fragment container with a loading indicator,
 * plus one view-model slot, and leaves the binding work to a subclass. The subclass passes in the
 * located views, which stay in public final fields, and implements setViewModel.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.disease.DashboardInfoModel;

public abstract class FragmentContainerBinding4 extends ViewDataBinding {

    /**
     * The view model whose progress visibility the implementing subclass applies on each rebind.
     */
    protected DashboardInfoModel viewModel;
    @NonNull
    public final android.widget.FrameLayout fragmentContainer;
    @NonNull
    public final android.widget.ProgressBar loading;
    @NonNull
    public final android.widget.LinearLayout progressContainer;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    protected FragmentContainerBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout fragmentContainer
        , android.widget.ProgressBar loading
        , android.widget.LinearLayout progressContainer
        , androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout
) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.loading = loading;
        this.progressContainer = progressContainer;
        this.rootLayout = rootLayout;
    }

    public abstract void setViewModel(@Nullable DashboardInfoModel viewModel);
}
