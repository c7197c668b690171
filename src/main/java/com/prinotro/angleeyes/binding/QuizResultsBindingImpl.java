/*
 * Fills a results layout from a QuizResultsViewModel: three text views get its title, subtitle and
 * summary, and the done and play-again buttons get listeners that call back into it. A new view
 * model, or a change notice with field id 0, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then takes and clears the bits under the lock, reads every value in one pass and
 * applies them all together. Each button has one cached listener object that is pointed at the
 * current view model on each pass.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinotro.angleeyes.R;

public class QuizResultsBindingImpl extends QuizResultsBinding3  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps ids to slots 6 to 8. Slots 0 to 5 (the root, both buttons and three text views) are
        // located without ids here, and their tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topPanel, 6);
        sViewsWithIds.put(R.id.bottom_navigation, 7);
        sViewsWithIds.put(R.id.results_cardview, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Text views in slots 3, 4 and 5 that show the title, subtitle and summary. They have no
     * public handle.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    private com.prinotro.angleeyes.binding.QuizResultsBindingImpl.DoneClickListener mQuizResultsFarsightedViewModelOnDoneClickedAndroidViewViewOnClickListener;
    private com.prinotro.angleeyes.binding.QuizResultsBindingImpl.PlayAgainClickListener mQuizResultsFarsightedViewModelOnPlayAgainClickedAndroidViewViewOnClickListener;

    public QuizResultsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, covering the indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private QuizResultsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, slot 0, for the results view model.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.view.View) bindings[6]
            );
        this.doneButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.playAgainButton.setTag(null);
        setRootTag(root);
        // Leaves bit 0x2 set, so the first pass runs; with no view model, it sets null texts and
        // no listeners.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel quizResultsViewModel = this.quizResultsViewModel;
        // Every value starts null, so a null view model leads to null texts and removes both click
        // listeners.
        java.lang.String quizResultsViewModelSubtitle = null;
        com.prinotro.angleeyes.binding.QuizResultsBindingImpl.DoneClickListener quizResultsViewModelOnDoneClickedAndroidViewViewOnClickListener = null;
        com.prinotro.angleeyes.binding.QuizResultsBindingImpl.PlayAgainClickListener quizResultsViewModelOnPlayAgainClickedAndroidViewViewOnClickListener = null;
        java.lang.String quizResultsViewModelTitle = null;
        java.lang.String quizResultsViewModelCaption = null;

        // Mask 0x3 covers bit 0x1 from the view model and bit 0x2 from invalidateAll. For example,
        // flags of 0x2 with no model give 0x2 & 0x3 = 2, so the null values below are applied.
        if ((dirtyFlags & 0x3L) != 0) {

                if (quizResultsViewModel != null) {
                    // read quizResultsViewModel.caption
                    quizResultsViewModelCaption = quizResultsViewModel.getSummary();
                    // read (quizResultsViewModel::onPlayAgainClicked)
                    quizResultsViewModelOnPlayAgainClickedAndroidViewViewOnClickListener = (((mQuizResultsFarsightedViewModelOnPlayAgainClickedAndroidViewViewOnClickListener == null) ? (mQuizResultsFarsightedViewModelOnPlayAgainClickedAndroidViewViewOnClickListener = new com.prinotro.angleeyes.binding.QuizResultsBindingImpl.PlayAgainClickListener()) : mQuizResultsFarsightedViewModelOnPlayAgainClickedAndroidViewViewOnClickListener).withValue(quizResultsViewModel));
                    // read (quizResultsViewModel::onDoneClicked)
                    quizResultsViewModelOnDoneClickedAndroidViewViewOnClickListener = (((mQuizResultsFarsightedViewModelOnDoneClickedAndroidViewViewOnClickListener == null) ? (mQuizResultsFarsightedViewModelOnDoneClickedAndroidViewViewOnClickListener = new com.prinotro.angleeyes.binding.QuizResultsBindingImpl.DoneClickListener()) : mQuizResultsFarsightedViewModelOnDoneClickedAndroidViewViewOnClickListener).withValue(quizResultsViewModel));
                    // read quizResultsViewModel.title
                    quizResultsViewModelTitle = quizResultsViewModel.getTitle();
                    // read quizResultsViewModel.subtitle
                    quizResultsViewModelSubtitle = quizResultsViewModel.getSubtitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // All five updates share one mask test, so any dirty bit refreshes the texts and the
            // listeners together.
            this.doneButton.setOnClickListener(quizResultsViewModelOnDoneClickedAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.mboundView3, quizResultsViewModelTitle);
            TextViewBindingAdapter.setText(this.mboundView4, quizResultsViewModelSubtitle);
            TextViewBindingAdapter.setText(this.mboundView5, quizResultsViewModelCaption);
            this.playAgainButton.setOnClickListener(quizResultsViewModelOnPlayAgainClickedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class DoneClickListener implements android.view.View.OnClickListener{
        /**
         * The view model the done button forwards to; withValue replaces it on each pass.
         */
        private com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel value;
        public DoneClickListener withValue(com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel value) {
            this.value = value;
            // A null return lets setOnClickListener remove the listener when no view model is
            // given.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDoneClicked(arg0); 
        }
    }
    public static class PlayAgainClickListener implements android.view.View.OnClickListener{
        private com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel value;
        /**
         * Pointed at a new model the same way as DoneClickListener, but forwards clicks to
         * onPlayAgainClicked.
         */
        public PlayAgainClickListener withValue(com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPlayAgainClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): quizResultsViewModel
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting a pending 0x1 loses nothing, because the 0x3 mask reads the whole
                // model for either bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setter call or change notice until executeBindings clears the bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 23 is accepted, and other ids return false. A value of another type fails the
        // cast with ClassCastException.
        if (23 == variableId) {
            setQuizResultsViewModel((com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onQuizResultsChanged((com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onQuizResultsChanged(com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel QuizResults, int fieldId) {
        // Only field id 0 marks the model dirty. A notice for any other property id returns false
        // and causes no rebind, so the texts refresh only on id 0 or when a new model is set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setQuizResultsViewModel(@Nullable com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel QuizResultsViewModel) {
        // Registers slot 0 on the new model before storing it, so later notices from this model
        // reach onQuizResultsChanged and a replaced model's notices do not.
        updateRegistration(0, QuizResultsViewModel);
        this.quizResultsViewModel = QuizResultsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies under id 23, the id that setVariable maps to this setter.
        notifyPropertyChanged(23);
        super.requestRebind();
    }
}
