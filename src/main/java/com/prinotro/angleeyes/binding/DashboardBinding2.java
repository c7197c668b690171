/*
 * Concrete dashboard binding that wires the top card's click to the dashboard model's start-game
 * handler. Views are located once by mapBindings. Model setters and observer callbacks set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and
 * reapplies only what they cover. The instruction model is only stored, so it drives no view here.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.ui.quiz.ContainerViewModel;
import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;

public class DashboardBinding2 extends DashboardBaseBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slot 1 the tagged top card; these ids fill slots 2 to 4 of the
        // five slots mapBindings is asked for.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topPanel, 2);
        sViewsWithIds.put(R.id.arrow, 3);
        sViewsWithIds.put(R.id.instructions_cardview, 4);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // variables
    @Nullable
    private DashboardStartClickListener mDashboardStartClickListener;
    // values
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DashboardBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DashboardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives observer slots 0 and 1, which onFieldChange maps to the
        // container and dashboard models.
        super(bindingComponent, root, 2
              , (ImageView) bindings[3]
              , (CardView) bindings[4]
              , (CardView) bindings[1]
              , (View) bindings[2]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find the root and top card; setRootTag
        // then links the root view to this binding.
        this.mboundView0.setTag(null);
        this.topCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means rebind everything; it is part of the 0x6 test in executeBindings,
                // so the first pass after construction sets the click listener.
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
        if (9 == variableId) {
            setDashboardViewModel((DashboardViewModel) variable);
        } else if (41 == variableId) {
            setSession((ContainerViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTextChanged((ContainerViewModel) object, fieldId);
            case 1 :
                return onStateChanged((DashboardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onTextChanged(ContainerViewModel ContainerViewModel, int fieldId) {
        // Only fieldId 0, a change notified for the whole object, marks the binding dirty; other
        // property ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onStateChanged(DashboardViewModel DashboardViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setDashboardViewModel( DashboardViewModel dashboardViewModel) {
        updateRegistration(1, dashboardViewModel);
        this.dashboardViewModel = dashboardViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setSession( ContainerViewModel instructionsViewModel) {
        // Only stores the model: no observer is registered and no dirty bit or rebind is
        // requested, so setting it updates no view.
        this.instructionsViewModel = instructionsViewModel;

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so changes that arrive while binding
            // set fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        DashboardViewModel dashboardViewModel = this.dashboardViewModel;
        DashboardStartClickListener dashboardViewModelOnStartViewAndroidViewViewMDashboardStartClickListener = null;

        // 0x6 covers the dashboard bit 0x2 and invalidate-all 0x4; flags of just 0x1 give 0x1 &
        // 0x6 = 0 and leave the listener as it is.
        if ((dirtyFlags & 0x6L) != 0) {

                if (dashboardViewModel != null) {
                    // One listener instance is cached and rebound to the current model; with a
                    // null model the local stays null and the top card's click listener is
                    // cleared.
                    dashboardViewModelOnStartViewAndroidViewViewMDashboardStartClickListener = (((mDashboardStartClickListener == null) ? (mDashboardStartClickListener = new DashboardStartClickListener()) : mDashboardStartClickListener).setValue(dashboardViewModel));
                }

            this.topCard.setOnClickListener(dashboardViewModelOnStartViewAndroidViewViewMDashboardStartClickListener);
        }
    }
    // Listener Stub Implementations
    public static class DashboardStartClickListener implements android.view.View.OnClickListener{
        private DashboardViewModel value;
        public DashboardStartClickListener setValue( DashboardViewModel value) {
            this.value = value;
            // Returning null for a null model means no listener is installed without a model for
            // onClick to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onStartGameClicked(arg0);
        }
    }
}
