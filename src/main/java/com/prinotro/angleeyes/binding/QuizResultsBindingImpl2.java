/*
 * Binds the quiz results screen from one observed QuizResultsViewModel, which supplies the title,
 * subtitle and summary texts plus the Done and Play again click handlers. setItemViewModel
 * registers the model as local field 0, sets bit 0x1 and requests a rebind, and invalidateAll sets
 * bit 0x2. executeBindings takes and clears the bits and, when either bit is set, re-reads every
 * value from the model and reapplies all views together.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

public class QuizResultsBindingImpl2 extends OptionItemBaseBinding {

    /**
     * One cached listener per button, created on the first bind with a non-null model and pointed
     * at the current model by withValue afterwards.
     */
    private QuizResultsDoneListener doneListener;

    private QuizResultsPlayAgainListener playAgainListener;

    /**
     * Every bit is set at first; the constructor's invalidateAll then replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    private final RelativeLayout rootLayout;

    private final TextView resultTitleText;

    private final TextView resultSubtitleText;

    private final TextView resultSummaryText;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Three id-only views go to slots 6 to 8. Slots 1 to 5 hold views with bindings and slot 0
        // the root, nine slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topPanel, 6);
        sViewsWithIds.put(R.id.bottom_navigation, 7);
        sViewsWithIds.put(R.id.results_cardview, 8);
    }

    public QuizResultsBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private QuizResultsBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the single observed view model.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (androidx.cardview.widget.CardView) bindings[8]
                , (android.view.View) bindings[6]
        );
        this.doneButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.resultTitleText = (android.widget.TextView) bindings[3];
        this.resultTitleText.setTag(null);
        this.resultSubtitleText = (android.widget.TextView) bindings[4];
        this.resultSubtitleText.setTag(null);
        this.resultSummaryText = (android.widget.TextView) bindings[5];
        this.resultSummaryText.setTag(null);
        this.playAgainButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only fieldId 0 marks the model dirty, and returning true lets the base class schedule a
     * rebind; any other field id is ignored.
     */
    private boolean onViewModelChanged(QuizResultsViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable 27 is accepted; any other id returns false.
        if (27 == variableId) {
            setItemViewModel((QuizResultsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((QuizResultsViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void setItemViewModel(@Nullable QuizResultsViewModel itemViewModel) {
        // Registering as local field 0 routes the model's change notifications to onFieldChange
        // and stops observation of the previously registered model.
        updateRegistration(0, itemViewModel);
        this.itemViewModel = itemViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so setter calls made during
            // binding mark bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String resultsTitle = null;
        java.lang.String resultSummary = null;
        QuizResultsViewModel viewModel = this.itemViewModel;
        java.lang.String resultsSubtitle = null;
        QuizResultsDoneListener viewModelOnDoneClicked = null;
        com.prinotro.angleeyes.binding.QuizResultsBindingImpl2.QuizResultsPlayAgainListener viewModelOnPlayAgainClicked = null;

        // 0x3 is the model bit plus the full refresh. For example, after setItemViewModel the
        // flags are 0x1 and all five values are re-read. A null model leaves every value null,
        // which clears the three texts and both click handlers.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.resultTitle
                    resultsTitle = viewModel.getTitle();
                    // read viewModel.resultSubtitle
                    resultsSubtitle = viewModel.getSubtitle();


                    viewModelOnDoneClicked = (doneListener == null) ? (doneListener = new QuizResultsDoneListener()) : doneListener;
                    viewModelOnDoneClicked = viewModelOnDoneClicked.withValue(viewModel);


                    viewModelOnPlayAgainClicked = (playAgainListener == null) ? (playAgainListener = new QuizResultsPlayAgainListener()) : playAgainListener;
                    viewModelOnPlayAgainClicked = viewModelOnPlayAgainClicked.withValue(viewModel);
                    // read viewModel.resultSummary
                    resultSummary = viewModel.getSummary();
                }

        }
        if ((dirtyFlags & 0x3L) != 0) {

            // doneButton fires the done action, and playAgainButton fires play-again.
            this.doneButton.setOnClickListener(viewModelOnDoneClicked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultTitleText, resultsTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultSubtitleText, resultsSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultSummaryText, resultSummary);
            this.playAgainButton.setOnClickListener(viewModelOnPlayAgainClicked);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 matches the 0x3 mask, so the next pass reapplies every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // Listener Stub Implementations
    public static class QuizResultsDoneListener implements android.view.View.OnClickListener{
        private QuizResultsViewModel value;
        public QuizResultsDoneListener withValue(QuizResultsViewModel value) {
            this.value = value;
            // Returning null for a null model makes setOnClickListener remove the handler, so
            // onClick never runs without a model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the model set by the latest rebind, since one listener instance is reused.
            this.value.onDoneClicked(arg0); 
        }
    }
    public static class QuizResultsPlayAgainListener implements android.view.View.OnClickListener{
        private QuizResultsViewModel value;
        public QuizResultsPlayAgainListener withValue(QuizResultsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPlayAgainClicked(arg0); 
        }
    }
}
