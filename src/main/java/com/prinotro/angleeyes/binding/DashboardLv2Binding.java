/*
 * Binds the dashboard layout's startGameCard to the onStartGameClicked handler of a dashboard view
 * model, using a bit mask of dirty flags to decide what to refresh. Changes arrive through
 * onFieldChange or invalidateAll, which set bits under a lock and request a rebind.
 * executeBindings later takes and clears the bits in one locked step and only then touches the
 * view. The click listener object is created once and reused, with its target swapped on each
 * rebind.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;

public class DashboardLv2Binding extends com.prinotro.angleeyes.binding.DashboardPresbyopiaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // Maps the layout ids of views that carry no binding expression to slots 2 to 4; slots 0
        // and 1 hold the root layout and startGameCard, as read in the private constructor.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.topPanel, 2);
        viewsWithIds.put(R.id.arrow, 3);
        viewsWithIds.put(R.id.instructions_cardview, 4);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private com.prinotro.angleeyes.binding.DashboardLv2Binding.DashboardClickListener mViewModelOnStartGameClickedAndroidViewViewOnClickListener;

    public DashboardLv2Binding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private DashboardLv2Binding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.startGameCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: bit 0x4 alone falls inside the 0x6 mask in
                // executeBindings, so a full pass still sets the listener.
                mDirtyFlags = 0x4L;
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
        // The layout declares no variable that can be set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 marks bit 0x1 and field 1 marks bit 0x2; any other id is ignored and
        // reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.prinotro.angleeyes.ui.quiz2.CardDetailModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.prinotro.angleeyes.ui.dashboard.DashboardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.prinotro.angleeyes.ui.quiz2.CardDetailModel Item, int fieldId) {
        // field id 0: the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.prinotro.angleeyes.ui.dashboard.DashboardViewModel ViewModel, int fieldId) {
        // field id 0: the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags inside one lock means a bit set by a change during the
            // pass is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prinotro.angleeyes.binding.DashboardLv2Binding.DashboardClickListener viewModelOnStartGameClickedAndroidViewViewOnClickListener = null;
        // The view model used here is read from the inherited item field.
        com.prinotro.angleeyes.ui.dashboard.DashboardViewModel viewModel = item;

        // 0x6 covers the viewModel and invalidate-all bits; an item-only change (0x1 & 0x6 = 0)
        // leaves the card untouched.
        if ((dirtyFlags & 0x6L) != 0) {
                // With no view model the listener stays null, so the card's click handler is
                // removed.
                if (viewModel != null) {
                    // read viewModel::onStartGameClicked
                    viewModelOnStartGameClickedAndroidViewViewOnClickListener = (mViewModelOnStartGameClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnStartGameClickedAndroidViewViewOnClickListener = new DashboardClickListener()) : mViewModelOnStartGameClickedAndroidViewViewOnClickListener;
                    // setValue returns the cached listener itself here because the view model is
                    // non-null.
                    viewModelOnStartGameClickedAndroidViewViewOnClickListener = viewModelOnStartGameClickedAndroidViewViewOnClickListener.setValue(viewModel);
                }
            if ((dirtyFlags & 0x6L) != 0) {

                this.startGameCard.setOnClickListener(viewModelOnStartGameClickedAndroidViewViewOnClickListener);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
    public static class DashboardClickListener implements android.view.View.OnClickListener{
        @Nullable
        private com.prinotro.angleeyes.ui.dashboard.DashboardViewModel value;

        /**
         * Returns null for a null value, so callers set a null click listener rather than one with
         * no target.
         */
        public DashboardClickListener setValue(@Nullable com.prinotro.angleeyes.ui.dashboard.DashboardViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // value is non-null whenever this listener is attached, because setValue hands it out
            // only for a non-null view model.
            this.value.onStartGameClicked(view); 
        }
    }
}
