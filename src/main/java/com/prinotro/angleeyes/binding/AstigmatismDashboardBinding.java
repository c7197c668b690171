/*
 * Keeps rightCard's click handler in step with a DashboardViewModel. Setting the view model
 * through setQuizCardViewModel or setVariable(3, …) registers it as local observable field 1, sets
 * dirty bit 0x2 and requests a rebind. executeBindings then takes and clears the dirty bits. When
 * 0x2 or the full-rebind bit 0x4 is set, it points rightCard at a cached listener that forwards
 * clicks to onStartGameClicked. Bit 0x1, which changes on local field 0 set, lies outside the 0x6
 * mask, so it changes no view.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;
import com.prinotro.angleeyes.ui.quiz.local.DashboardUiState;

/**
 * Binds the dashboard layout to a DashboardViewModel. Its only bound output is the
 * click listener on rightCard.
 */
public class AstigmatismDashboardBinding extends QuizCardBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each entry pairs a view id with its slot in the bindings array. Slots 0 and 1 are not listed
     * here, so mapBindings fills them from the layout itself.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.topPanel, 2);
        sViewsWithIds.put(R.id.arrow, 3);
        sViewsWithIds.put(R.id.instructions_cardview, 4);
    }
    // views
    private final RelativeLayout mboundView0;
    // listeners
    private OnStartGameClickListener mQuizCardViewModelOnClickAndroidViewViewOnClickListener;

    public AstigmatismDashboardBinding(DataBindingComponent bindingComponent, View root) {
        // There are five slots: 0 becomes the root RelativeLayout, 1 becomes rightCard, and 2–4
        // hold the id-mapped views, in the order the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AstigmatismDashboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local observable fields and matches the two cases handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (CardView) bindings[4]
            , (CardView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rightCard.setTag(null);
        setRootTag(root);
        // This replaces the all-ones starting value of mDirtyFlags with the full-rebind bit, so
        // the first executeBindings pass sets the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x4 alone falls inside the 0x6 mask in
                // executeBindings, so every bound view is refreshed anyway.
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
    public void setQuizCardViewModel(DashboardViewModel QuizCardViewModel) {
        updateRegistration(1, QuizCardViewModel);
        this.quizCardViewModel = QuizCardViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setSession(DashboardUiState ResultItemViewModel) {
        // This only stores the reference. Unlike setQuizCardViewModel, it registers no observer,
        // sets no dirty bit and requests no rebind, and executeBindings does not read it.
        this.resultItemViewModel = ResultItemViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 3 and 34 are accepted. Any other id returns false, which tells the caller the
        // variable does not belong to this layout.
        if (3 == variableId) {
            setQuizCardViewModel((DashboardViewModel) variable);
        } else if (34 == variableId) {
            setSession((DashboardUiState) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true return tells the base class that the change was recorded and a rebind is due.
        // Unknown local field ids fall through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeDashboardState((DashboardUiState) object, fieldId);
            case 1 :
                return onChangeDashboard((DashboardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDashboardState(DashboardUiState DashboardState, int fieldId) {
        // Only property id 0, the data binding "all properties" id, counts here. Notifications for
        // single properties are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDashboard(DashboardViewModel Dashboard, int fieldId) {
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
            // The bits are snapshotted and cleared under the lock, so a bit that another thread
            // sets after this point stays for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DashboardViewModel quizCardViewModel = this.quizCardViewModel;
        android.view.View.OnClickListener quizCardViewModelOnClickAndroidViewViewOnClickListener = null;

        // Mask 0x6 is the view model bit (0x2) plus the full-rebind bit (0x4). For example, after
        // invalidateAll the flags are 0x4, and 0x4 & 0x6 = 0x4, so the listener is rebuilt.
        if ((dirtyFlags & 0x6L) != 0) {



            // With a null view model the local stays null, and rightCard's listener is cleared
            // below.
            if (quizCardViewModel != null) {
                // read quizCardViewModel::onStartGameClicked
                quizCardViewModelOnClickAndroidViewViewOnClickListener = (((mQuizCardViewModelOnClickAndroidViewViewOnClickListener == null) ? (mQuizCardViewModelOnClickAndroidViewViewOnClickListener = new OnStartGameClickListener()) : mQuizCardViewModelOnClickAndroidViewViewOnClickListener).withValue(quizCardViewModel));
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.rightCard.setOnClickListener(quizCardViewModelOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnStartGameClickListener implements android.view.View.OnClickListener{
        private DashboardViewModel value;
        /**
         * One instance per binding is reused and repointed at the current view model. A null model
         * yields null, so no listener is attached.
         */
        public OnStartGameClickListener withValue(DashboardViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This relies on value being set, which holds because withValue hands out this
            // instance only for a non-null model.
            this.value.onStartGameClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
