/*
 * Binds a dashboard layout so that clicking the secondary card calls onStartGameClicked on the
 * current DashboardViewModel. Setters and observable change callbacks only set bits in mDirtyFlags
 * and request a rebind. executeBindings later reads and clears those bits under the lock, and
 * reattaches the click listener when the game model bit or the full-invalidation bit is set. A
 * CardDetailModel can be stored as the session, but executeBindings never reads it.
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
import com.prinotro.angleeyes.ui.quiz2.CardDetailModel;
import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;

public class DashboardFragmentBinding extends ItemCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These views have an id but no binding expression. mapBindings places them in slots 2 to
        // 4 so the constructor can pass them to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topPanel, 2);
        sViewsWithIds.put(R.id.arrow, 3);
        sViewsWithIds.put(R.id.instructions_cardview, 4);
    }

    /**
     * Dirty bits: 1 is a change on the session model, 2 is a new or changed game model, and 4 is a
     * full invalidation. The field starts with every bit set until the constructor's invalidateAll
     * sets it to 4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private GameClickListener mGameClickListener;

    public DashboardFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DashboardFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (ImageView) bindings[3], (CardView) bindings[4], (CardView) bindings[1], (View) bindings[2]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the binding markers that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.secondCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops any pending bits. Bit 4 alone still passes the
            // mask in executeBindings.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 10 or 42 returns false, so the caller knows the variable does not
        // belong to this layout.
        if (10 == variableId) {
            setFirstModel((DashboardViewModel) variable);
        } else if (42 == variableId) {
            setSession((CardDetailModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. setFirstModel registers slot 1,
        // and slot 0 is cast to CardDetailModel.
        switch (localFieldId) {
            case 0:
                return onChangeDashboardModel((CardDetailModel) object, fieldId);
            case 1:
                return onChangeGameModel((DashboardViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDashboardModel(@NonNull CardDetailModel dashboardModel, int fieldId) {
        // Only field id 0 marks the binding dirty. Returning true makes the framework schedule a
        // rebind, while false ignores the change.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeGameModel(@NonNull DashboardViewModel gameModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFirstModel(@Nullable DashboardViewModel gameModel) {
        // Moves the slot 1 observer from the old model to this one, or removes it for null, so
        // only the current model's changes reach onChangeGameModel.
        updateRegistration(1, gameModel);
        this.firstModel = gameModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    // The layout binds nothing to this model, so it is only stored.
    @Override
    public void setSession(@Nullable CardDetailModel secondModel) {
        this.secondModel = secondModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        GameClickListener gameClickListener;
        DashboardViewModel gameModel = this.firstModel;
        // Mask 6 covers bits 2 and 4. Example: after setFirstModel only bit 2 is set, and 2 & 6 =
        // 2, so the listener is reattached. After a session field change only bit 1 is set, and 1
        // & 6 = 0, so nothing is rebound.
        if ((dirtyFlags & 6) != 0 && gameModel != null) {
            GameClickListener value = this.mGameClickListener;
            if (value == null) {
                value = new GameClickListener();
                this.mGameClickListener = value;
            }
            gameClickListener = value.withValue(gameModel);
        } else {
            // A null game model leaves the listener null, which clears the card's click handler.
            gameClickListener = null;
        }
        if ((dirtyFlags & 6) != 0) {
            this.secondCard.setOnClickListener(gameClickListener);
        }
    }

    /**
     * Forwards a click to the stored model. One instance is created lazily and reused across
     * rebinds, and withValue returns null for a null model so that no handler is installed.
     */
    public static class GameClickListener implements View.OnClickListener {

        private DashboardViewModel value;

        public GameClickListener withValue(DashboardViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onStartGameClicked(view);
        }
    }
}
