/*
 * Binds a quiz screen that holds two included choice rows, firstChoice and secondChoice, both
 * built from the choice_astigmatism_disease layout. Setters and onFieldChange OR bits into
 * mDirtyFlags and request a rebind. executeBindings takes and clears the mask, reads the
 * QuizLocalViewModel and the DashboardUiState only for the groups whose bits are set, and pushes
 * texts, visibility and click listeners to this layout's views. It then hands each row its
 * ChoiceViewModel plus the shared view model and runs both rows' pending bindings. The two
 * variables are observed in local slots 1 and 2, while onFieldChange treats slots 0 and 3 as the
 * two rows.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.note.OptionModel;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.ui.common.BindingAdapters;
import com.prinotro.angleeyes.ui.quiz.local.DashboardUiState;
import com.prinotro.angleeyes.ui.quiz.local.QuizLocalViewModel;

public class QuizAstigmatismBinding extends BaseQuizLocalBinding  {

    /**
     * Both fields are filled in the static block at the end of the class, which runs before any
     * constructor passes them to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootView;
    private final LinearLayout contentContainer;
    /**
     * Starts with all bits set, so the binding reports pending work before invalidateAll runs; the
     * bit meanings are in the flag mapping below.
     */
    private long mDirtyFlags = -1L;
    /**
     * Each listener is created on the first pass that has a view model and is then reused, with
     * setValue repointing it.
     */
    private NextQuizClickListener nextQuizClickListener;
    private CloseQuizClickListener closeQuizClickListener;

    public QuizAstigmatismBinding(DataBindingComponent bindingComponent, View root) {
        // 13 is the number of binding slots, indexes 0 to 12: slots 8 and 9 are the included rows,
        // and slots 10 to 12 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private QuizAstigmatismBinding(
        DataBindingComponent bindingComponent,
        View root,
        Object[] bindings
    ) {
        super(bindingComponent, root, 4,
                (LinearLayout) bindings[11],
                (QuizItemBinding) bindings[8],
                (QuizItemBinding) bindings[9],
                (ImageView) bindings[4],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (CardView) bindings[12],
                (TextView) bindings[6],
                (TextView) bindings[5],
                (TextView) bindings[1],
                (View) bindings[10]);
        closeButton.setTag(null);
        labelText.setTag(null);
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.contentContainer = (LinearLayout) bindings[7];
        this.contentContainer.setTag(null);
        nextButton.setTag(null);
        hintText.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is contained in all three masks executeBindings tests (0x32, 0x22, 0x24), so
            // the next pass recomputes every value; the rows are invalidated as well, so they redo
            // their own bindings.
            mDirtyFlags = 0x20L;
        }
        firstChoice.invalidateAll();
        secondChoice.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in either row counts, because executeBindings of this binding runs the
        // rows' bindings too.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.firstChoice.hasPendingBindings()) {
            return true;
        }
        if (this.secondChoice.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 13 is the QuizLocalViewModel and id 34 the DashboardUiState; any other id returns
        // false.
        if (13 == variableId) {
            setQuizLocalViewModel((QuizLocalViewModel) variable);
        } else if (34 == variableId) {
            setSession((DashboardUiState) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFirstChoiceChanged((QuizItemBinding) object, fieldId);
            case 1:
                return onQuestionChanged((QuizLocalViewModel) object, fieldId);
            case 2:
                return onChoiceModelChanged((DashboardUiState) object, fieldId);
            case 3:
                return onSecondChoiceChanged((QuizItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onFirstChoiceChanged(QuizItemBinding firstChoice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onQuestionChanged(QuizLocalViewModel QuizLocalViewModel, int fieldId) {
        // Field id 0 marks the whole view model dirty (0x2), while field id 2 marks only the
        // result text (0x10). For example, a change under id 2 sets 0x10, so executeBindings
        // enters the 0x32 block but skips the 0x22 block, reads only getResultText and updates
        // only the text of labelText.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChoiceModelChanged(DashboardUiState ChoiceViewModel, int fieldId) {
        // Only field id 0 counts here; any other field id of the DashboardUiState returns false
        // and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onSecondChoiceChanged(QuizItemBinding secondChoice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setQuizLocalViewModel(QuizLocalViewModel QuizLocalViewModel) {
        // Moves the slot 1 observer to the new view model, so onQuestionChanged follows this
        // object rather than the previous one.
        updateRegistration(1, QuizLocalViewModel);
        this.mQuizLocalViewModel = QuizLocalViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setSession(DashboardUiState QuizLocalItem) {
        // Does the same for slot 2 with the DashboardUiState, whose changes reach
        // onChoiceModelChanged and feed the eval texts.
        updateRegistration(2, QuizLocalItem);
        this.mQuizLocalItem = QuizLocalItem;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The mask is copied and cleared under the lock, so bits set by a setter during this
            // pass schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localFields
        QuizLocalViewModel quizLocalViewModel = this.mQuizLocalViewModel;
        String quizItemQuestionSubtitle = null;
        DashboardUiState quizLocalItem = this.mQuizLocalItem;
        int quizVisibility = 0;
        ChoiceViewModel choiceLeft = null;
        ChoiceViewModel choiceRight = null;
        OptionModel question = null;
        String quizItemQuestionTitle = null;
        String evalText = null;
        boolean evalButtonEnabled = false;
        int evalVisibility = 0;
        String evalButtonText = null;
        String resultText = null;
        QuizAstigmatismBinding.NextQuizClickListener nextQuizClickListener = null;
        Quiz quizItem = null;
        CloseQuizClickListener closeQuizClickListener = null;

        if ((dirtyFlags & 0x32L) != 0) {

            // 0x22 means the view model itself changed or everything was invalidated, so every
            // getter used by the title area, the buttons and the rows is read again.
            if ((dirtyFlags & 0x22L) != 0) {
                if (quizLocalViewModel != null) {
                    // read QuizLocalViewModel::getQuizVisibility
                    quizVisibility = quizLocalViewModel.getQuizVisibility();
                    // read QuizLocalViewModel::onNextQuizClicked
                    nextQuizClickListener = ((this.nextQuizClickListener == null) ? (this.nextQuizClickListener = new NextQuizClickListener()) : this.nextQuizClickListener).setValue(quizLocalViewModel);
                    // read QuizLocalViewModel::getChoiceRight
                    choiceRight = quizLocalViewModel.getChoiceRight();
                    // read QuizLocalViewModel::getEvalButtonEnabled
                    evalButtonEnabled = quizLocalViewModel.getEvalButtonEnabled();
                    // read QuizLocalViewModel::getQuiz
                    quizItem = quizLocalViewModel.getQuiz();
                    // read QuizLocalViewModel::getButtonVisibility
                    evalVisibility = quizLocalViewModel.getButtonVisibility();
                    // read QuizLocalViewModel::onCloseQuizClicked
                    closeQuizClickListener = (((this.closeQuizClickListener == null) ? (this.closeQuizClickListener = new CloseQuizClickListener()) : this.closeQuizClickListener)).setValue(quizLocalViewModel);
                    // read QuizLocalViewModel::getChoiceLeft
                    choiceLeft = quizLocalViewModel.getChoiceLeft();
                }
                // A null view model or a null quiz leaves question null, so the title and hint
                // texts are set to null.
                if (quizItem != null) {
                    // read QuizLocalViewModel::getQuiz::getOption
                    question = quizItem.getOption();
                }
                if (question != null) {
                    // read QuizLocalViewModel::getQuiz::getOption::getTitle
                    quizItemQuestionTitle = question.getTitle();
                    // read QuizLocalViewModel::getQuiz::getOption::getSubtitle
                    quizItemQuestionSubtitle = question.getSubtitle();
                }
            }
            // resultText is read for any bit of 0x32, so a change to the result text alone (0x10)
            // lands here without the getters above.
            if (quizLocalViewModel != null) {
                // read QuizLocalViewModel::getResultText
                resultText = quizLocalViewModel.getResultText();
            }
        }

        // 0x24 means the DashboardUiState changed or everything was invalidated; a null state
        // gives null texts for the subtitle and the next button.
        if ((dirtyFlags & 0x24L) != 0) {
            if (quizLocalItem != null) {
                // read QuizLocalItem::getEvalText
                evalText = quizLocalItem.getEvalText();
                // read QuizLocalItem::getEvalButtonText
                evalButtonText = quizLocalItem.getEvalButtonText();
            }
        }

        if ((dirtyFlags & 0x22L) != 0) {

            // Both rows share quizLocalViewModel. They differ only in the ChoiceViewModel: the left one
            // goes to the first row and the right one to the second.
            this.firstChoice.setChoice(choiceLeft);
            this.firstChoice.setViewModel(quizLocalViewModel);
            this.secondChoice.setChoice(choiceRight);
            this.secondChoice.setViewModel(quizLocalViewModel);
            // Both listeners are null when the view model is null, which clears click handling on
            // the close and next buttons.
            this.closeButton.setOnClickListener(closeQuizClickListener);
            this.labelText.setVisibility(quizVisibility);
            this.nextButton.setOnClickListener(nextQuizClickListener);
            this.nextButton.setVisibility(evalVisibility);
            BindingAdapters.setButtonEnabled(this.nextButton, evalButtonEnabled);
            TextViewBindingAdapter.setText(this.hintText, quizItemQuestionSubtitle);
            TextViewBindingAdapter.setText(this.titleText, quizItemQuestionTitle);
        }
        // labelText takes its visibility from the 0x22 group and its text from the wider 0x32
        // group, so a change to the result text updates the text without touching the visibility.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, resultText);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // nextButton takes its text from the DashboardUiState, while its listener, visibility
            // and enabled state come from the view model.
            TextViewBindingAdapter.setText(this.nextButton, evalButtonText);
            TextViewBindingAdapter.setText(this.subtitleText, evalText);
        }
        // Runs after the rows received their variables above, so they show the new choice in this
        // same pass.
        executeBindingsOn(this.firstChoice);
        executeBindingsOn(this.secondChoice);
    }
    // Listener Stub Implementations
    public static class CloseQuizClickListener implements android.view.View.OnClickListener {
        private QuizLocalViewModel value;

        /**
         * Returns null for a null view model, so the result can be passed straight to
         * setOnClickListener to clear it.
         */
        public QuizAstigmatismBinding.CloseQuizClickListener setValue(QuizLocalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCloseQuizClicked(arg0);
        }
    }

    public static class NextQuizClickListener implements android.view.View.OnClickListener {
        private QuizLocalViewModel value;

        public QuizAstigmatismBinding.NextQuizClickListener setValue(QuizLocalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view; executeBindings attaches this instance only after
            // setValue got a non-null view model.
            this.value.onNextQuizClicked(arg0);
        }
    }

    /* flag mapping
        flag 0 (0x1L): firstChoice
        flag 1 (0x2L): quizLocalViewModel
        flag 2 (0x4L): quizLocalItem
        flag 3 (0x8L): secondChoice
        flag 4 (0x10L): quizLocalViewModel.getResultText()
        flag 5 (0x20L): invalidateAll
    flag mapping end*/

    static {
        // 13 matches the slot count passed to mapBindings; slot 7, the content container, includes
        // the choice_astigmatism_disease layout twice, as slots 8 and 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(7, new String[]{"choice_astigmatism_disease", "choice_astigmatism_disease"}, new int[]{8, 9}, new int[]{R.layout.choice_astigmatism_disease, R.layout.choice_astigmatism_disease});
        sViewsWithIds = new SparseIntArray();
        // Views without bindings are located by id into slots 10 to 12, which the constructor
        // casts to a plain View, a LinearLayout and a CardView.
        sViewsWithIds.put(R.id.topPanel, 10);
        sViewsWithIds.put(R.id.bottom_navigation, 11);
        sViewsWithIds.put(R.id.question_cardview, 12);
    }
}
