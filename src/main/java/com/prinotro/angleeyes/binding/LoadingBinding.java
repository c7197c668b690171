/*
 * Binds a container layout whose only data-driven property is the content panel's visibility,
 * taken from a container view model. The view model is registered for observation, so both
 * setViewModel and a whole-object change set bit 0x1 and request a rebind. executeBindings then
 * snapshots and clears the bits and applies the visibility whenever 0x1 or the invalidate-all bit
 * 0x2 is set.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;

public class LoadingBinding extends com.prinotro.angleeyes.binding.FragmentContainerBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // The fragment container and progress indicator carry ids but no expressions; they get
        // slots 2 and 3, after the root at 0 and the content panel at 1.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.fragment_container, 2);
        viewsWithIds.put(R.id.loading, 3);
    }

    public LoadingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private LoadingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            );
        this.contentPanel.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x2 is enough for a full pass, since 0x2 lies inside the 0x3 mask.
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
    public void setViewModel(@Nullable com.prinotro.angleeyes.ui.quiz.ContainerViewModel ViewModel) {
        // Registering under local field 0 routes later whole-object changes to onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 41 is the id setVariable accepts; other ids return false.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (41 == variableId) {
            setViewModel((com.prinotro.angleeyes.ui.quiz.ContainerViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists, matching the single field count passed to the parent
                // constructor.
                return onChangeViewModel((com.prinotro.angleeyes.ui.quiz.ContainerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.prinotro.angleeyes.ui.quiz.ContainerViewModel ViewModel, int fieldId) {
        // field id 0: the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and reset under the same lock the setters use, so bits set during
            // the pass remain for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelVisibility = 0;
        com.prinotro.angleeyes.ui.quiz.ContainerViewModel ViewModel = viewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no view model the visibility stays 0, which is View.VISIBLE, so the panel
                // shows.
                if (ViewModel != null) {
                    // read viewModel.visibility
                    viewModelVisibility = ViewModel.getVisibility();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.contentPanel.setVisibility(viewModelVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
