/*
 * Concrete container binding whose only data-driven effect is the content layout's visibility,
 * read from the DashboardDetailModel. setViewModel registers the model in observer slot 0, so both
 * a new model and its change notifications set bit 0x1 and request a rebind, while invalidateAll
 * sets 0x2. executeBindings takes and clears the bits and, if either bit is set, reapplies the
 * visibility.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.ui.presbyopia.quiz.DashboardDetailModel;

public class FragmentContainerBinding5 extends FragmentContainerBaseBinding2 {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the coordinator root and slot 1 the tagged content layout; these ids fill
        // slots 2 and 3 of the four that mapBindings allocates.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 2);
        sViewsWithIds.put(R.id.loading, 3);
    }
    // values
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentContainerBinding5(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentContainerBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
              , (FrameLayout) bindings[2]
              , (ProgressBar) bindings[3]
              , (LinearLayout) bindings[1]
              , (CoordinatorLayout) bindings[0]
        );
        // Clears the binding tags on the two tag-located views; setRootTag then ties the root view
        // to this binding.
        this.content.setTag(null);
        this.coordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (40 == variableId) {
            setViewModel((DashboardDetailModel) variable);
        } else {
            // Any variable id other than this model's is rejected with false.
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((DashboardDetailModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(DashboardDetailModel DashboardDetailModel, int fieldId) {
        // Only whole-object notifications (fieldId 0) dirty the binding; property-specific ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel( DashboardDetailModel viewModel) {
        // Observes the model in slot 0, so its change notifications reach onViewModelChanged
        // through onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so changes arriving during binding set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DashboardDetailModel viewModel = this.viewModel;
        // With a null model the visibility stays 0, which is View.VISIBLE, so the content is
        // shown.
        int viewModelContentVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    viewModelContentVisibility = viewModel.getContentVisibility();
                }

            this.content.setVisibility(viewModelContentVisibility);
        }
    }
}
