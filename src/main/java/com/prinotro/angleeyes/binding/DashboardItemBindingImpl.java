/*
 * Wires the dashboard item so a tap on the start-game card calls the dashboard view model's
 * onStartGameClicked. setDashboard registers the view model in observation slot 0, sets dirty bit
 * 0x1 and requests a rebind, and a whole-object change of that view model sets the same bit.
 * executeBindings copies and clears the bits under the instance lock. When 0x1 or the
 * invalidate-all bit 0x4 is set, it installs a listener for the current view model, or clears the
 * listener when there is none.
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
import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;
import com.prinotro.angleeyes.ui.disease.quiz.LoadingViewModel;

public class DashboardItemBindingImpl extends DashboardItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Top panel, arrow and instructions card carry no binding expression, so they are found by
        // id and placed in slots 2, 3 and 4. The root and start-game card come by tag as slots 0
        // and 1.
        sViewsWithIds.put(R.id.topPanel, 2);
        sViewsWithIds.put(R.id.arrow, 3);
        sViewsWithIds.put(R.id.instructions_cardview, 4);
    }
    // views
    private final RelativeLayout mboundView0;
    // listeners
    private StartGameClickListener mDashboardLocalDiseaseViewModelOnStartGameClickedAndroidViewViewOnClickListener;

    public DashboardItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DashboardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 gives observation slots 0 and 1, which onFieldChange maps to the
        // dashboard and the detail.
        super(bindingComponent, root, 2
            , (ImageView) bindings[3]
            , (CardView) bindings[4]
            , (CardView) bindings[1]
            , (View) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding markers on the two tagged views once they are captured.
        this.startGameCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 passes the 0x5 mask in executeBindings, so a full invalidation refreshes
                // the card's listener.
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
    public void setSession(LoadingViewModel Detail) {
        this.mDetail = Detail;
    }
    @Override
    public void setDashboard(DashboardViewModel Dashboard) {
        // Moves the slot 0 observer to the new dashboard, so its whole-object change events set
        // bit 0x1 through onDashboardChanged.
        updateRegistration(0, Dashboard);
        this.mDashboard = Dashboard;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (6 == variableId) {
            setDashboard((DashboardViewModel) variable);
        } else if (38 == variableId) {
            setSession((LoadingViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDashboardChanged((DashboardViewModel) object, fieldId);
            case 1 :
                return onDetailChanged((LoadingViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onDashboardChanged(DashboardViewModel Dashboard, int fieldId) {
        switch (fieldId) {
            // Field id 0 is a change to the whole object. Returning true tells the base class to
            // schedule a rebind.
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
    private boolean onDetailChanged(LoadingViewModel Detail, int fieldId) {
        switch (fieldId) {
            case 0:
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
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
            // Copy-and-clear under the lock keeps bits set by a concurrent setter for the next
            // pass.
            mDirtyFlags = 0;
        }
        StartGameClickListener dashboardOnStartGameClicked = null;
        DashboardViewModel dashboard = mDashboard;

        if ((dirtyFlags & 0x5L) != 0) {

                // With no dashboard the listener stays null, and setOnClickListener(null) below
                // removes any earlier handler from the card.
                if (dashboard != null) {
                    // read dashboard::onStartGameClicked
                    dashboardOnStartGameClicked = (((mDashboardLocalDiseaseViewModelOnStartGameClickedAndroidViewViewOnClickListener == null) ? (mDashboardLocalDiseaseViewModelOnStartGameClickedAndroidViewViewOnClickListener = new StartGameClickListener()) : mDashboardLocalDiseaseViewModelOnStartGameClickedAndroidViewViewOnClickListener).withValue(dashboard));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.startGameCard.setOnClickListener(dashboardOnStartGameClicked);
        }
    }
    /**
     * Cached in the binding and retargeted by withValue on each rebind. A null dashboard yields
     * null instead of a listener.
     */
    public static class StartGameClickListener implements View.OnClickListener{
        private DashboardViewModel value;
        public StartGameClickListener withValue(DashboardViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onStartGameClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dashboard
        flag 1 (0x2L): detail
        flag 2 (0x4L): null
    flag mapping end*/
}
