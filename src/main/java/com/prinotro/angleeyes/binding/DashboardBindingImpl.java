/*
 * Binds the dashboard layout so that the start-game card's click listener tracks the current
 * dashboard view model. Setters and change notices never touch views directly: they set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * object lock and runs only the updates whose bits are set. The click listener is one cached
 * object that is pointed at each new view model instead of being recreated.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.prinotro.angleeyes.R;

public class DashboardBindingImpl extends DashboardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to binding slots 2 to 4. Slots 0 and 1, the root layout and the start-game
        // card, are not located by id here, and their tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topPanel, 2);
        sViewsWithIds.put(R.id.arrow, 3);
        sViewsWithIds.put(R.id.instructions_cardview, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private com.prinotro.angleeyes.binding.DashboardBindingImpl.DashboardClickListener mDashboardFarsightedViewModelOnStartGameClickedAndroidViewViewOnClickListener;

    public DashboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, matching the indices 0 to 4 that the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves observer slots 0 and 1, matching the two cases in
        // onFieldChange.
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
        // Sets the full-rebind bit, so the first executeBindings pass runs even before any view
        // model is set.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step keeps any bit that another thread sets
        // during this pass for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prinotro.angleeyes.ui.dashboard.DashboardViewModel dashboardViewModel = this.dashboardViewModel;
        com.prinotro.angleeyes.binding.DashboardBindingImpl.DashboardClickListener dashboardViewModelOnStartGameClickedAndroidViewViewOnClickListener = null;

        // Mask 0x5 covers the view-model bit 0x1 and the full-rebind bit 0x4 but not 0x2. For
        // example, flags of 0x2 alone give 0x2 & 0x5 = 0, so an instructions change updates no
        // view.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null view model the listener variable stays null, so the card below loses
                // its click listener.
                if (dashboardViewModel != null) {
                    // read (dashboardViewModel::onStartGameClicked)
                    dashboardViewModelOnStartGameClickedAndroidViewViewOnClickListener = (((mDashboardFarsightedViewModelOnStartGameClickedAndroidViewViewOnClickListener == null) ? (mDashboardFarsightedViewModelOnStartGameClickedAndroidViewViewOnClickListener = new com.prinotro.angleeyes.binding.DashboardBindingImpl.DashboardClickListener()) : mDashboardFarsightedViewModelOnStartGameClickedAndroidViewViewOnClickListener).withValue(dashboardViewModel));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            this.startGameCard.setOnClickListener(dashboardViewModelOnStartGameClickedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class DashboardClickListener implements android.view.View.OnClickListener{
        /**
         * The view model that clicks are forwarded to. Each withValue call replaces it, so the
         * single cached listener follows the latest model.
         */
        private com.prinotro.angleeyes.ui.dashboard.DashboardViewModel value;
        /**
         * Returns null for a null value, so the result can go straight to setOnClickListener and
         * remove the listener.
         */
        public DashboardClickListener withValue(com.prinotro.angleeyes.ui.dashboard.DashboardViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Hands the clicked view to the view model's start-game handler.
            this.value.onStartGameClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dashboardViewModel
        flag 1 (0x2L): instructionsViewModel
        flag 2 (0x4L): null
    flag mapping end*/
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4, the bit that the 0x5 mask in executeBindings always includes, and
                // replaces the all-ones start value. Overwriting a pending 0x1 loses nothing,
                // because either bit leads to the same listener update.
                mDirtyFlags = 0x4L;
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
        // Id 5 goes to setDashboardViewModel and id 37 to setSession. Any other id returns false
        // to signal that this binding does not take the variable. A value of the wrong type fails
        // the cast with ClassCastException.
        if (5 == variableId) {
            setDashboardViewModel((com.prinotro.angleeyes.ui.dashboard.DashboardViewModel) variable);
        } else if (37 == variableId) {
            setSession((com.prinotro.angleeyes.ui.quiz.farsighted.ContainerViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; slot 0 holds the dashboard
        // view model.
        switch (localFieldId) {
            case 0 :
                return onDashboardChanged((com.prinotro.angleeyes.ui.dashboard.DashboardViewModel) object, fieldId);
            case 1 :
                return onInstructionsChanged((com.prinotro.angleeyes.ui.quiz.farsighted.ContainerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onDashboardChanged(com.prinotro.angleeyes.ui.dashboard.DashboardViewModel Dashboard, int fieldId) {
        // Only field id 0 marks the model dirty. Notices for any other property id return false
        // and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onInstructionsChanged(com.prinotro.angleeyes.ui.quiz.farsighted.ContainerViewModel Instructions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 lies outside the 0x5 mask in executeBindings, so this notice changes
                    // no view.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setDashboardViewModel(@Nullable com.prinotro.angleeyes.ui.dashboard.DashboardViewModel DashboardViewModel) {
        // Moves the observer in slot 0 to the new object before storing it. Notices from the new
        // model then reach onDashboardChanged, and a replaced model's notices no longer do.
        updateRegistration(0, DashboardViewModel);
        this.dashboardViewModel = DashboardViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change under id 5, the same id that setVariable maps to this setter.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setSession(@Nullable com.prinotro.angleeyes.ui.quiz.farsighted.ContainerViewModel InstructionsViewModel) {
        // Only stores the reference. No observer registration, dirty bit or rebind request
        // follows.
        this.instructionsViewModel = InstructionsViewModel;
    }
}
