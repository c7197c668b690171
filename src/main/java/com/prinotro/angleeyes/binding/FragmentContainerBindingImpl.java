/*
 * Drives the content panel's visibility from a ContainerViewModel. setViewModel registers the
 * model as observed field 0, marks bit 1 dirty and requests a rebind, and a field-0 change on the
 * model marks the same bit. executeBindings then reads getVisibility and applies it to the panel
 * whenever bit 1 or the full-rebind bit 2 is set.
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
import com.prinotro.angleeyes.ui.quiz.farsighted.ContainerViewModel;

/**
 * Shows or hides the content panel from ContainerViewModel's visibility.
 */
public class FragmentContainerBindingImpl extends FragmentContainerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The fragment container and loading indicator are found by id into slots 2 and 3. Slots 0
        // and 1 hold the tagged root and content panel.
        sViewsWithIds.put(R.id.fragment_container, 2);
        sViewsWithIds.put(R.id.loading, 3);
    }

    private long mDirtyFlags = -1L;

    public FragmentContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the coordinator root and slot 1 the content panel. The 1 declares a single
        // observed field, the view model.
        super(bindingComponent, root, 1, (FrameLayout) bindings[2], (ProgressBar) bindings[3],
                (LinearLayout) bindings[1], (CoordinatorLayout) bindings[0]);
        this.contentPanel.setTag(null);
        this.rootView.setTag(null);
        this.setRootTag(root);
        // Replaces the initial all-ones flags with the full-rebind bit 2, so the first pass sets
        // the panel's visibility.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 37 is the id setViewModel announces. Any other id is refused with false.
        if (37 == variableId) {
            setViewModel((ContainerViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onViewModelChanged((ContainerViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onViewModelChanged(ContainerViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                // Only field id 0 marks the model dirty. Returning true lets the framework
                // schedule the rebind.
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                    return true;
                }
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(ContainerViewModel viewModel) {
        this.updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Defaults to 0, which is View.VISIBLE, so a null view model leaves the panel shown.
        int visibility = 0;
        ContainerViewModel viewModel = this.mViewModel;
        // Mask 3 covers bit 1 (model) and bit 2 (full rebind). For example, flags of 2 after
        // construction give 2 & 3 = 2, so visibility is applied.
        long viewModelFlags = dirtyFlags & 3L;
        if (viewModelFlags != 0L && viewModel != null) {
            visibility = viewModel.getVisibility();
        }

        if (viewModelFlags != 0L) {
            this.contentPanel.setVisibility(visibility);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }
}
