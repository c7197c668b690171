/*
 * Binds the visibility of a progress container to the progress-visibility value of a
 * DashboardInfoModel. setViewModel and change notices record dirty bits and request a rebind.
 * executeBindings then takes and clears those bits under the lock. When bit 0x1 or 0x2 is set, it
 * reads the visibility and applies it to the container.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.prinotro.angleeyes.R;

public class FragmentContainerBindingImpl2 extends FragmentContainerBinding4  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps ids to slots 2 and 3. Slots 0 and 1, the root coordinator and the progress
        // container, are not located by id here, and their tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 2);
        sViewsWithIds.put(R.id.loading, 3);
    }

    public FragmentContainerBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, covering the indices 0 to 3 cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentContainerBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            );
        this.progressContainer.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves bit 0x2 set, so the first pass applies a visibility even when no view model has
        // been set.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0 equals View.VISIBLE, so a null view model leaves the progress container shown.
        int viewModelVisibility = 0;
        com.prinotro.angleeyes.ui.disease.DashboardInfoModel viewModel = this.viewModel;

        // Mask 0x3 covers both the view-model bit and the full-rebind bit, so either one causes
        // the read. For example, flags of 0x1 give 0x1 & 0x3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.progressVisibility
                    viewModelVisibility = viewModel.getProgressVisibility();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.progressContainer.setVisibility(viewModelVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with 0x2. Overwriting a pending 0x1 loses
                // nothing, because the 0x3 mask reads the model for either bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 39 is the only variable this binding takes. Any other id returns false, and a value
        // of the wrong type fails the cast.
        if (39 == variableId) {
            setViewModel((com.prinotro.angleeyes.ui.disease.DashboardInfoModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((com.prinotro.angleeyes.ui.disease.DashboardInfoModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(com.prinotro.angleeyes.ui.disease.DashboardInfoModel ViewModel, int fieldId) {
        // Only field id 0 sets the dirty bit. A notice under any other property id is ignored and
        // returns false, so it does not refresh the visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.prinotro.angleeyes.ui.disease.DashboardInfoModel ViewModel) {
        // Moves the slot 0 observer to the new object before storing it, so that
        // onViewModelChanged hears only from the current model.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
}
