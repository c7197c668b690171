/*
 * Binds a quiz results screen to a QuizResultsViewModel. The model's title, subtitle and summary
 * fill three text views, and two buttons forward clicks to its done and play-again handlers.
 * Setting the model, or an all-properties notification from it, sets bit 1 and requests a rebind,
 * while invalidateAll sets bit 2. executeBindings reads every value from the model whenever either
 * bit is set, so all five bound views are refreshed together in one pass.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

public class QuizResultsFragmentBinding extends ResultBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids of views that are only looked up, not bound, mapped to slots 6 to 8 of the bindings
     * array; the bound views take slots 0 to 5.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.topPanel, 6);
        sViewsWithIds.put(R.id.bottom_navigation, 7);
        sViewsWithIds.put(R.id.results_cardview, 8);
    }

    /**
     * Dirty bits: 1 is the results model and 2 means rebind everything. The initial -1 is replaced
     * by 2 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    private final TextView titleText;
    private final TextView subtitleText;
    private final TextView captionText;
    private DoneClickListener mDoneClickListener;
    private PlayAgainClickListener mPlayAgainClickListener;
    public QuizResultsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The 9 is the size of the bindings array, covering slots 0 through 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private QuizResultsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot, 0, in which the results model is registered.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (androidx.cardview.widget.CardView) bindings[8]
                , (android.view.View) bindings[6]
        );
        this.doneButton.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        subtitleText = (TextView) bindings[4];
        this.subtitleText.setTag(null);
        captionText = (TextView) bindings[5];
        this.captionText.setTag(null);
        this.playAgainButton.setTag(null);
        setRootTag(root);
        // Forces a first pass so the views are written even before a model is set; with no model,
        // the texts receive null and both buttons get no listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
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
        // Only variable id 29 belongs to this layout; any other id returns false and is ignored.
        if (29 == variableId) {
            setActionModel((QuizResultsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onActionModelChanged((QuizResultsViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onActionModelChanged(QuizResultsViewModel actionModel, int fieldId) {
        // Field id 0 is the notification that all properties changed. Changes to single properties
        // return false and trigger no rebind, so the model must notify with id 0 for the texts to
        // update.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setActionModel(QuizResultsViewModel actionModel) {
        // Drops the subscription to any earlier model and observes the new one in slot 0.
        updateRegistration(0, actionModel);
        this.actionModel = actionModel;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change made during this pass sets
        // new bits and leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String actionModelGetSubtitle = null;
        java.lang.String actionModelGetTitle = null;
        com.prinotro.angleeyes.binding.QuizResultsFragmentBinding.PlayAgainClickListener actionModelOnPlayAgainJavaLangObjectAndroidViewViewOnClickListener = null;
        QuizResultsViewModel actionModel = this.actionModel;
        java.lang.String actionModelGetCaption = null;
        com.prinotro.angleeyes.binding.QuizResultsFragmentBinding.DoneClickListener actionModelOnDoneJavaLangObjectAndroidViewViewOnClickListener = null;

        // Mask 3 is either bit; for example, invalidateAll leaves 2, and 2 & 3 = 2, so every value
        // is read again.
        if ((dirtyFlags & 3) != 0) {
                if (actionModel != null) {
                    actionModelGetSubtitle = actionModel.getSubtitle();
                    actionModelGetTitle = actionModel.getTitle();
                    // Each listener type has one lazily created instance that is rebound to the
                    // current model on every pass.
                    actionModelOnPlayAgainJavaLangObjectAndroidViewViewOnClickListener = (((mPlayAgainClickListener == null) ? (mPlayAgainClickListener = new PlayAgainClickListener()) : mPlayAgainClickListener).bind(actionModel));
                    actionModelGetCaption = actionModel.getSummary();
                    actionModelOnDoneJavaLangObjectAndroidViewViewOnClickListener = (((mDoneClickListener == null) ? (mDoneClickListener = new DoneClickListener()) : mDoneClickListener).bind(actionModel));
                }
        }
        if ((dirtyFlags & 3) != 0) {

                // doneButton leads to onDoneClicked and playAgainButton to onPlayAgainClicked.
                this.doneButton.setOnClickListener(actionModelOnDoneJavaLangObjectAndroidViewViewOnClickListener);
                TextViewBindingAdapter.setText(this.titleText, actionModelGetTitle);
                TextViewBindingAdapter.setText(this.subtitleText, actionModelGetSubtitle);
                TextViewBindingAdapter.setText(this.captionText, actionModelGetCaption);
                this.playAgainButton.setOnClickListener(actionModelOnPlayAgainJavaLangObjectAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class DoneClickListener implements android.view.View.OnClickListener{
        private QuizResultsViewModel value;
        /**
         * Returns null for a null model, so setOnClickListener clears the button's listener
         * instead of installing one whose onClick would dereference null.
         */
        public DoneClickListener bind(QuizResultsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDoneClicked(arg0);
        }
    }
    public static class PlayAgainClickListener implements android.view.View.OnClickListener{
        private QuizResultsViewModel value;
        /**
         * Follows the same null rule as DoneClickListener; onClick relies on bind having stored a
         * non-null model.
         */
        public PlayAgainClickListener bind(QuizResultsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPlayAgainClicked(arg0);
        }
    }
}
