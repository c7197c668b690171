/*
 * Binds a dashboard layout to a DashboardViewModel. Its only bound effect is a click listener on
 * the second card, which forwards taps to the model's onStartGameClicked. Setters and observable
 * notifications set bits in mDirtyFlags under a lock and ask for a rebind. executeBindings later
 * takes those bits and applies the listener when the card-model bit or the full-invalidate bit is
 * set. The session variable is accepted through setVariable but never reaches the views.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.ui.quiz.ChoiceListItemViewModel;
import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;

public class DashboardFragmentBinding2 extends CardBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that are only looked up, not bound, to their slots in the array that
     * mapBindings fills; slots 0 and 1 hold the root and the second card.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.topPanel, 2);
        sViewsWithIds.put(R.id.arrow, 3);
        sViewsWithIds.put(R.id.instructions_cardview, 4);
    }

    /**
     * Dirty bits: 1 is a change notified by the session observable, 2 is a new or changed card
     * model, and 4 means rebind everything. Starting at -1 marks every bit until the constructor's
     * invalidateAll narrows it to 4.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    private StartGameClickListener mStartGameClickListener;
    public DashboardFragmentBinding2(DataBindingComponent bindingComponent, View root) {
        // The 5 is the size of the bindings array, one slot for each view index 0 through 4 used
        // below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DashboardFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two local observable slots, 0 and 1, that onFieldChange dispatches on.
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[4]
                , (androidx.cardview.widget.CardView) bindings[1]
                , (android.view.View) bindings[2]
        );
        rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L;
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
        // Unknown ids return false, so a caller can tell that the variable does not belong to this
        // layout.
        if (11 == variableId) {
            setCardModel((DashboardViewModel) variable);
        } else if (43 == variableId) {
            setSession((ChoiceListItemViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onDataChanged((ChoiceListItemViewModel) object, fieldId);
            case 1:
                return onDashboardChanged((DashboardViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onDataChanged(ChoiceListItemViewModel data, int fieldId) {
        // Only field id 0, the notification that all properties changed, marks the binding dirty;
        // changes to single properties return false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onDashboardChanged(DashboardViewModel dashboard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setCardModel(DashboardViewModel cardModel) {
        // Moves the observable subscription in slot 1 to the new model, so its later notifications
        // reach onDashboardChanged.
        updateRegistration(1, cardModel);
        this.cardModel = cardModel;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    
    @Override
    public void setSession(ChoiceListItemViewModel detailModel) {
        // only stored; no binding expression reads it
        this.detailModel = detailModel;
    }

    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so a change arriving while the views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prinotro.angleeyes.binding.DashboardFragmentBinding2.StartGameClickListener cardModelOnDashboardStartGameJavaLangObjectAndroidViewViewOnClickListener = null;
        DashboardViewModel cardModel = this.cardModel;

        // Mask 6 covers the card-model bit and the invalidate-all bit; for example, after
        // setCardModel the flags are 2, 2 & 6 = 2, and the listener is rebuilt.
        if ((dirtyFlags & 6) != 0) {



                if (cardModel != null) {
                    // One listener instance is created lazily and rebound to each new model, so
                    // later passes do not allocate.
                    cardModelOnDashboardStartGameJavaLangObjectAndroidViewViewOnClickListener = (((mStartGameClickListener == null) ? (mStartGameClickListener = new StartGameClickListener()) : mStartGameClickListener).bind(cardModel));
                }
        }
        if ((dirtyFlags & 6) != 0) {

                // With a null card model the local stays null, which removes any earlier click
                // listener from the card.
                this.secondCard.setOnClickListener(cardModelOnDashboardStartGameJavaLangObjectAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class StartGameClickListener implements android.view.View.OnClickListener{
        private DashboardViewModel value;
        /**
         * Returns null for a null model, so the view gets no listener rather than one whose
         * onClick would dereference null.
         */
        public StartGameClickListener bind(DashboardViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onStartGameClicked(arg0);
        }
    }
}
