/*
 * Binds a screen whose content area is shown or hidden by a CardDetailModel. The model is stored
 * in the base class and observed as local field 0. setLoadingViewModel, or a whole-object change
 * from the model, sets bit 0x1, and invalidateAll sets 0x2. When either bit is set,
 * executeBindings copies getContentVisibility onto contentLayout. The fragment container and
 * progress bar are only exposed as fields; nothing here changes them.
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
import com.prinotro.angleeyes.ui.quiz2.CardDetailModel;

public class FragmentContainerBinding3 extends BaseFragmentContainerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views located by resource id rather than by binding tag, with their slots in the
        // bindings array: the fragment container at 2 and the progress bar at 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 2);
        sViewsWithIds.put(R.id.loading, 3);
    }

    // variables
    private long mDirtyFlags = -1L;

    public FragmentContainerBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentContainerBinding3(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {

        // Slots 0 and 1 hold the coordinator root and the content layout; slots 2 and 3 come from
        // the id table above. Only the model is observed, hence one local field.
        super(bindingComponent, root, 1, (FrameLayout) bindings[2]
                , (ProgressBar) bindings[3]
                , (LinearLayout) bindings[1]
                , (CoordinatorLayout) bindings[0]
                );
        // The content layout and root were located through their binding tags, which are cleared
        // once the views are captured.
        this.contentLayout.setTag(null);
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    private boolean onLoadingViewModelChanged(CardDetailModel loadingViewModel, int propertyId) {
        if (propertyId != 0) {
            return false;
        }

        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 42 returns false, telling the caller this layout does not declare that
        // variable.
        if (42 == variableId) {
            setLoadingViewModel((CardDetailModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int propertyId) {
        switch (localFieldId) {

            case 0:
                return onLoadingViewModelChanged((CardDetailModel) object, propertyId);
        }

        return false;
    }

    @Override
    public void setLoadingViewModel(@Nullable CardDetailModel loadingViewModel) {
        updateRegistration(0, loadingViewModel);
        this.mLoadingViewModel = loadingViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Defaults to 0, which is View.VISIBLE, so a null model leaves the content layout shown.
        int loadingViewModelContentVisibility = 0;
        CardDetailModel loadingViewModel = this.mLoadingViewModel;

        if ((dirtyFlags & 0x3L) != 0) {

                if (loadingViewModel != null) {
                    // read loadingViewModel.getContentVisibility()
                    loadingViewModelContentVisibility = loadingViewModel.getContentVisibility();
                }

            if ((dirtyFlags & 0x3L) != 0) {

                    this.contentLayout.setVisibility(loadingViewModelContentVisibility);
                }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
