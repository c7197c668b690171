/*
 * Binds a container's visibility to the progress-visibility value of a LoadingViewModel.
 * setFragmentViewModel and change notices only set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the lock, then applies the visibility when bit
 * 0x1 or 0x2 was set. Slot 0 is the single observer slot and always holds the view model set last.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.prinotro.angleeyes.R;

public class LoadingFragmentBindingImpl extends FragmentContainerBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps ids to slots 2 and 3. Slots 0 and 1, the coordinator root and the container, are
        // not located by id here, and their tags are cleared below.
        sViewsWithIds.put(R.id.fragment_container, 2);
        sViewsWithIds.put(R.id.loading, 3);
    }

    public LoadingFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LoadingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, slot 0, which setFragmentViewModel and onFieldChange use.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            );
        this.container.setTag(null);
        this.coordinator.setTag(null);
        setRootTag(root);
        // Leaves bit 0x2 set, so the first pass applies a visibility before any view model
        // arrives.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0 is View.VISIBLE, so with no view model the container stays visible.
        int fragmentViewModelVisibility = 0;
        com.prinotro.angleeyes.ui.disease.quiz.LoadingViewModel fragmentViewModel = loadingViewModel;

        // Mask 0x3: either bit 0x1 from the view model or bit 0x2 from invalidateAll causes the
        // read. For example, flags of 0x2 give 0x2 & 0x3 = 2.
        if ((dirtyFlags & 0x3L) != 0) {



                if (fragmentViewModel != null) {
                    // read fragmentViewModel.progressVisibility
                    fragmentViewModelVisibility = fragmentViewModel.getProgressVisibility();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.container.setVisibility(fragmentViewModelVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragmentViewModel
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting a pending 0x1 loses nothing, because the 0x3 mask reads the model
                // for either bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter call or change notice until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 38 is accepted, and other ids return false. A value of another type fails the
        // cast with ClassCastException.
        if (38 == variableId) {
            setFragmentViewModel((com.prinotro.angleeyes.ui.disease.quiz.LoadingViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((com.prinotro.angleeyes.ui.disease.quiz.LoadingViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(com.prinotro.angleeyes.ui.disease.quiz.LoadingViewModel FragmentViewModel, int fieldId) {
        // Any property id other than 0 is ignored and returns false, leaving the bits untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFragmentViewModel(@Nullable com.prinotro.angleeyes.ui.disease.quiz.LoadingViewModel FragmentViewModel) {
        // Registers slot 0 on the new model first, so notices from a previously set model no
        // longer reach onFieldChange.
        updateRegistration(0, FragmentViewModel);
        this.loadingViewModel = FragmentViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change under id 38, the id that setVariable maps here.
        notifyPropertyChanged(38);
        super.requestRebind();
    }
}
