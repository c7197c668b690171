/*
 * Keeps the panel's visibility in step with DashboardUiState.getPanelVisibility(). setViewModel
 * registers the state for observation and sets dirty bit 0x1, a whole-object change of the state
 * sets the same bit, and invalidateAll sets 0x2. executeBindings takes and clears the bits under
 * the lock and reapplies the visibility when either bit is set.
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
import com.prinotro.angleeyes.ui.quiz.local.DashboardUiState;

public class FragmentLoadingBindingImpl extends FragmentLoadingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the fragment container and progress bar are found by id, at slots 2 and 3. The root
        // and panel are tagged and land in slots 0 and 1.
        sViewsWithIds.put(R.id.fragment_container, 2);
        sViewsWithIds.put(R.id.loading, 3);
    }

    public FragmentLoadingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[2]
            , (ProgressBar) bindings[3]
            , (LinearLayout) bindings[1]
            , (CoordinatorLayout) bindings[0]
            );
        this.panel.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; it passes the 0x3 mask in executeBindings, so the
                // panel visibility is reapplied.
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
    public void setViewModel(DashboardUiState ViewModel) {
        // Registers the state in slot 0 so its whole-object change events reach onViewModelChanged
        // and set bit 0x1.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (33 == variableId) {
            setViewModel((DashboardUiState) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((DashboardUiState) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(DashboardUiState ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0, a whole-object change, triggers a rebind; other field ids return
            // false.
            case 0:
                {
                    synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock hands any bits set during this pass to the next one.
            mDirtyFlags = 0;
        }
        // 0 equals View.VISIBLE, so a missing state leaves the panel shown.
        int viewModelPanelVisibility = 0;
        DashboardUiState viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getPanelVisibility()
                    viewModelPanelVisibility = viewModel.getPanelVisibility();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.panel.setVisibility(viewModelPanelVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
