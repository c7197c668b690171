/*
 * Wires a DashboardViewModel to the start card's click handler through the data binding cycle.
 * setItem registers the item as observed field 0, marks bit 1 dirty and requests a rebind.
 * executeBindings then takes and clears the dirty bits, and either installs a reused click
 * listener or clears it when no item is set.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.ui.presbyopia.quiz.DashboardDetailModel;
import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;

/**
 * Binds a DashboardViewModel's start-game click to the start card. Slot 0 is the root layout and
 * slot 1 is the start card.
 */
public class DashboardPresbyopiaBindingImpl extends DashboardCardBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The top panel, arrow and instructions card map by id to slots 2, 3 and 4, so mapBindings
        // fills them without binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topPanel, 2);
        sViewsWithIds.put(R.id.arrow, 3);
        sViewsWithIds.put(R.id.instructions_cardview, 4);
    }

    /**
     * After construction this is read and written only under synchronized(this). The initial
     * all-ones value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    private DashboardClickListener clickListener;

    public DashboardPresbyopiaBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DashboardPresbyopiaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 declares two observed local fields, which onFieldChange routes as 0 to the
        // dashboard item and 1 to the detail.
        super(bindingComponent, root, 2, (ImageView) bindings[3], (CardView) bindings[4],
                (CardView) bindings[1], (View) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.startCard.setTag(null);
        this.setRootTag(root);
        // Leaves only the full-rebind bit 4 set, so the first executeBindings applies the card
        // listener even before an item exists.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 8 is the id setItem announces through notifyPropertyChanged. 40 goes to setSession, and
        // any other id returns false.
        if (8 == variableId) {
            setItem((DashboardViewModel) variable);
        } else if (40 == variableId) {
            setSession((DashboardDetailModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onDashboardChanged((DashboardViewModel) object, fieldId);
            case 1:
                return this.onDetailChanged((DashboardDetailModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onDashboardChanged(DashboardViewModel item, int fieldId) {
        switch (fieldId) {
            case 0:
                // Only field id 0 marks the item dirty. Returning true asks the framework to
                // schedule a rebind.
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onDetailChanged(DashboardDetailModel detail, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                    return true;
                }
            default:
                return false;
        }
    }

    @Override
    public void setItem(DashboardViewModel item) {
        this.updateRegistration(0, item);
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setSession(DashboardDetailModel detail) {
        // Stores the detail without registering it, setting a dirty bit or requesting a rebind.
        this.mDetail = detail;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DashboardViewModel item = this.mItem;
        DashboardClickListener listener = null;
        // Mask 5 is bit 1 (item) or bit 4 (full rebind). After construction the flags are 4, so 4
        // & 5 = 4 and the listener line runs, passing null if no item is set.
        long itemFlags = dirtyFlags & 5L;
        if (itemFlags != 0L && item != null) {
            DashboardClickListener clickListener = this.clickListener;
            if (clickListener == null) {
                clickListener = new DashboardClickListener();
                this.clickListener = clickListener;
            }
            // For a non-null item, setValue returns the shared listener itself, now pointing at
            // this item.
            listener = clickListener.setValue(item);
        }

        if (itemFlags != 0L) {
            // Runs with a null item too, removing any earlier listener from the card.
            this.startCard.setOnClickListener(listener);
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
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public static class DashboardClickListener implements View.OnClickListener {

        private DashboardViewModel value;

        public DashboardClickListener setValue(DashboardViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // value is only ever set from a non-null item inside executeBindings.
            this.value.onStartGameClicked(view);
        }
    }
}
