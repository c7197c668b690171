/*
 * Binds a layout and keeps a ChoiceListItemViewModel observed so that its bottom-panel visibility
 * is copied onto bottomPanel. The view model enters through setViewModel or setVariable, and a
 * property change on it reaches onFieldChange. Each of these paths sets bit 0x1 in mDirtyFlags and
 * leads to a rebind request. executeBindings later takes and clears the bits under the lock, and
 * writes the view only when the model bit or the invalidate-all bit is set.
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

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.ui.quiz.ChoiceListItemViewModel;

public class ActivityContainerBindingImpl extends LoadingBinding2  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The constructor casts slot 2 to FrameLayout and slot 3 to ProgressBar, so these slot
        // numbers must match those casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 2);
        sViewsWithIds.put(R.id.loading, 3);
    }

    public ActivityContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 4 views, enough to cover the highest slot index, 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and only slot 0, used by setViewModel, is
        // registered.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[2]
            , (ProgressBar) bindings[3]
            , (LinearLayout) bindings[1]
            , (CoordinatorLayout) bindings[0]
            );
        // Tags are cleared after mapBindings has already read them.
        this.bottomPanel.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit, so the first executeBindings applies the initial model
        // state even while the model is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because bit 0x2 alone already falls inside the
                // 0x3 mask that executeBindings tests.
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
    public void setViewModel(@Nullable ChoiceListItemViewModel ViewModel) {
        // Registers the model as observed local field 0 before storing it, so its later property
        // changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 43 is handled, and any other id returns false to tell the caller that
        // this layout does not own the variable.
        if (43 == variableId) {
            setViewModel((ChoiceListItemViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((ChoiceListItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(ChoiceListItemViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 stands for a change to the whole observable object, so it marks the model
            // bit and returns true to ask for a rebind.
            case 0: {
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
            // Copies and clears the flags under the lock, so a setter that runs during this pass
            // sets fresh bits for the next pass and none are lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChoiceListItemViewModel viewModel = this.viewModel;
        // Stays 0 when the model is null, and 0 is View.VISIBLE, so a missing model shows the
        // panel.
        int viewModelBottomPanelVisibility = 0;
        // Mask 0x3 covers the model bit and the invalidate-all bit. For example, right after
        // invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2, so the panel visibility is
        // written.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    viewModelBottomPanelVisibility = viewModel.getBottomPanelVisibility();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.bottomPanel.setVisibility(viewModelBottomPanelVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
