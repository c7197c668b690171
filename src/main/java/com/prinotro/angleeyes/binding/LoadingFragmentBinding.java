/*
 * Concrete binding for the loading fragment layout, whose only bound value is the content panel's
 * visibility, taken from the progress view model. setViewModel registers the model in slot 0 and
 * sets bit 0x1, observed changes set the same bit, and invalidateAll sets bit 0x2. executeBindings
 * reads the visibility whenever either bit is set.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.ui.eyecheck.ProgressViewModel;

public class LoadingFragmentBinding extends FragmentBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The container and progress bar carry no expressions, so they are located by id at
        // indices 2 and 3.
        sViewsWithIds.put(R.id.fragment_container, 2);
        sViewsWithIds.put(R.id.loading, 3);
    }
    // 0x1: mViewModel, 0x2: full rebind
    private long mDirtyFlags = -1;

    public LoadingFragmentBinding(DataBindingComponent bindingComponent, View view) {
        // Index 0 is the coordinator root and index 1 the content panel, both found through their
        // layout tags.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private LoadingFragmentBinding(DataBindingComponent bindingComponent,
        View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[2]
            , (ProgressBar) bindings[3]
            , (LinearLayout) bindings[1]
            , (CoordinatorLayout) bindings[0]
        );
        // Clears the tags that mapBindings used to find these views.
        this.contentPanel.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full-rebind bit; assigned rather than OR-ed since it covers the view-model bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(ProgressViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (36 == variableId) {
            setViewModel((ProgressViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((ProgressViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(ProgressViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 means all properties changed, which covers the visibility.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults to 0, View.VISIBLE, which is used when no view model is set.
        int viewModelContentVisibility = 0;
        final ProgressViewModel viewModel = mViewModel;

        // For example, a full rebind (0x2) with a null view model shows the panel, while a set
        // model supplies its own value.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            viewModelContentVisibility = viewModel.getContentVisibility();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.contentPanel.setVisibility(viewModelContentVisibility);
        }
    }
}
