/*
 * Binds a presbyopia quiz screen to a question model and a detail model, and drives two included
 * choice layouts. Setters and change callbacks OR bits into dirtyFlags under the lock: 0x2 for the
 * question model, 0x10 for its field 2, 0x8 for the detail model, 0x1 and 0x4 for changes from the
 * two choice bindings, and 0x20 for a full refresh. executeBindings snapshots and clears these
 * bits and reads values in groups keyed by masks 0x22, 0x32 and 0x28. It applies each group to its
 * views, then runs both included layouts' pending bindings. The close and next listener objects
 * are kept across passes and rebound to the current question model.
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
import com.prinotro.angleeyes.ui.presbyopia.quiz.DashboardDetailModel;
import com.prinotro.angleeyes.ui.presbyopia.quiz.QuizPresbyopiaViewModel;
import com.prinotro.angleeyes.ui.common.BindingAdapters;

public class QuizPresbyopiaBinding extends QuizBaseBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // 13 slots in total. Index 7, the choice container, includes two choice_presbyopia_disease
        // layouts whose bindings fill slots 8 and 9.
        includes = new IncludedLayouts(13);
        includes.setIncludes(7, new String[]{"choice_presbyopia_disease", "choice_presbyopia_disease"}, new int[]{8, 9}, new int[]{R.layout.choice_presbyopia_disease, R.layout.choice_presbyopia_disease});
        viewsWithIds = new SparseIntArray();
        // These views are found by id rather than by binding tag: topPanel 10, bottom navigation
        // 11, question card 12.
        viewsWithIds.put(R.id.topPanel, 10);
        viewsWithIds.put(R.id.bottom_navigation, 11);
        viewsWithIds.put(R.id.question_cardview, 12);
    }

    private final RelativeLayout rootLayout;
    private final LinearLayout choiceContainer;
    /**
     * Starts at -1 so every bit is set until the constructor's invalidateAll replaces it with
     * 0x20.
     */
    private long dirtyFlags = -1L;
    private PresbyopiaCloseClickListener closeClickListener;
    private PresbyopiaNextClickListener nextClickListener;

    public QuizPresbyopiaBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, QuizPresbyopiaBinding.includes, QuizPresbyopiaBinding.viewsWithIds));
    }

    private QuizPresbyopiaBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 4 observed local fields: 0 and 2 for the choice bindings, 1 for the question model and 3
        // for the detail model, matching onFieldChange.
        super(bindingComponent, view, 4, (LinearLayout) bindings[11]
                , (com.prinotro.angleeyes.binding.ChoiceItemBinding2) bindings[8]
                , (com.prinotro.angleeyes.binding.ChoiceItemBinding2) bindings[9]
                , (ImageView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (CardView) bindings[12]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (View) bindings[10]);
        this.closeButton.setTag(null);
        this.labelView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.choiceContainer = (LinearLayout) bindings[7];
        this.choiceContainer.setTag(null);
        this.nextButton.setTag(null);
        this.leftText.setTag(null);
        this.rightText.setTag(null);
        this.bottomText.setTag(null);
        this.setRootTag(view);
        // invalidateAll sets the full-refresh bit, invalidates both children and requests the
        // first pass.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 19 and 40 are the two variables accepted, and setSession takes the detail model;
        // other ids return false.
        if (19 == variableId) {
            setQuestionModel((QuizPresbyopiaViewModel) variable);
        } else if (40 == variableId) {
            setSession((DashboardDetailModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBindingLayout((com.prinotro.angleeyes.binding.ChoiceItemBinding2) object, fieldId);
            case 1:
                return onChangeViewModel((QuizPresbyopiaViewModel) object, fieldId);
            case 2:
                return onChangeChoiceBinding((com.prinotro.angleeyes.binding.ChoiceItemBinding2) object, fieldId);
            case 3:
                return onChangeResultViewModel((DashboardDetailModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeBindingLayout(com.prinotro.angleeyes.binding.ChoiceItemBinding2 object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(QuizPresbyopiaViewModel object, int fieldId) {
        // Field id 0 (the whole object) sets 0x2, which rebinds everything the question model
        // feeds. Field id 2 sets only 0x10, which refreshes just the label text. Other ids return
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 0x2L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChoiceBinding(com.prinotro.angleeyes.binding.ChoiceItemBinding2 object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeResultViewModel(DashboardDetailModel object, int fieldId) {
        // Only field id 0 on the detail model sets 0x8; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setQuestionModel(QuizPresbyopiaViewModel QuestionModel) {
        // Registration on local field 1 comes before storing the field, so the new model's
        // notifications reach onChangeViewModel.
        updateRegistration(1, QuestionModel);
        this.questionModel = QuestionModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setSession(DashboardDetailModel AnswerModel) {
        // Local field 3 now observes the new detail model; its changes set 0x8 through
        // onChangeResultViewModel.
        updateRegistration(3, AnswerModel);
        this.answerModel = AnswerModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen inside the lock, so bits set by a setter during this pass
        // survive for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        QuizPresbyopiaViewModel questionModel = this.questionModel;
        DashboardDetailModel answerModel = this.answerModel;

        String questionModelLabelText = null;
        boolean questionModelIsNextEnabled = false;
        PresbyopiaCloseClickListener questionModelCloseClickAndroidViewViewOnClickListener = null;
        ChoiceViewModel questionModelChoiceTwo = null;
        Quiz questionModelQuiz = null;
        OptionModel questionModelQuizOption = null;
        ChoiceViewModel questionModelChoiceOne = null;
        int questionModelNextVisibility = 0;
        int questionModelLabelVisibility = 0;
        PresbyopiaNextClickListener questionModelClickNextAndroidViewViewOnClickListener = null;
        String questionModelQuizOptionRightText = null;
        String questionModelQuizOptionLeftText = null;
        String answerModelBottomText = null;
        String answerModelHintText = null;

        // 0x22 means the question model was replaced or a full refresh is due. Every read here is
        // skipped for a null model, leaving nulls, false and 0, which then clear the listeners,
        // choices and texts below.
        if ((dirtyFlags & 0x22L) != 0) {

            if (questionModel != null) {
                // the close listener is created once and rebound to the current model
                questionModelCloseClickAndroidViewViewOnClickListener = this.closeClickListener;
                if (this.closeClickListener == null) {
                    questionModelCloseClickAndroidViewViewOnClickListener = new PresbyopiaCloseClickListener();
                    this.closeClickListener = questionModelCloseClickAndroidViewViewOnClickListener;
                }
                questionModelCloseClickAndroidViewViewOnClickListener = questionModelCloseClickAndroidViewViewOnClickListener.bind(questionModel);
                // read questionModel.isNextEnabled
                questionModelIsNextEnabled = questionModel.isNextEnabled();
                // read questionModel.choiceTwo
                questionModelChoiceTwo = questionModel.getChoiceTwo();
                // read questionModel.quiz
                questionModelQuiz = questionModel.getQuiz();
                // read questionModel.choiceOne
                questionModelChoiceOne = questionModel.getChoiceOne();
                // read questionModel.nextVisibility
                questionModelNextVisibility = questionModel.getNextVisibility();
                // the next listener is created once and rebound to the current model
                questionModelClickNextAndroidViewViewOnClickListener = this.nextClickListener;
                if (this.nextClickListener == null) {
                    questionModelClickNextAndroidViewViewOnClickListener = new PresbyopiaNextClickListener();
                    this.nextClickListener = questionModelClickNextAndroidViewViewOnClickListener;
                }
                questionModelClickNextAndroidViewViewOnClickListener = questionModelClickNextAndroidViewViewOnClickListener.bind(questionModel);
                // read questionModel.labelVisibility
                questionModelLabelVisibility = questionModel.getLabelVisibility();
            }

            // The quiz and option reads are chained null checks: if getQuiz returns null, the
            // option stays null and both side texts are set to null.
            if (questionModelQuiz != null) {
                // read questionModel.quiz.option
                questionModelQuizOption = questionModelQuiz.getOption();
            }

            if (questionModelQuizOption != null) {
                // read questionModel.quiz.option.leftText
                questionModelQuizOptionLeftText = questionModelQuizOption.getLeftText();
                // read questionModel.quiz.option.rightText
                questionModelQuizOptionRightText = questionModelQuizOption.getRightText();

            }

        }


        // 0x32 adds the 0x10 bit, so a field-2 notification from the question model rereads only
        // the label text.
        if ((dirtyFlags & 0x32L) != 0) {

            if (questionModel != null) {
                // read questionModel.labelText
                questionModelLabelText = questionModel.getLabelText();
            }

        }


        // 0x28 means the detail model was replaced or a full refresh is due; a null detail model
        // leaves both texts null.
        if ((dirtyFlags & 0x28L) != 0) {

            if (answerModel != null) {
                // read answerModel.bottomText
                answerModelBottomText = answerModel.getBottomText();
                // read answerModel.hintText
                answerModelHintText = answerModel.getHintText();
            }

        }

        // Both choice layouts receive their choice and the question model here; their own passes
        // run at the end via executeBindingsOn.
        if ((dirtyFlags & 0x22L) != 0) {

            this.choiceOneView.setChoice(questionModelChoiceOne);
            this.choiceOneView.setQuestionModel(questionModel);
            this.choiceTwoView.setChoice(questionModelChoiceTwo);
            this.choiceTwoView.setQuestionModel(questionModel);
            this.closeButton.setOnClickListener(questionModelCloseClickAndroidViewViewOnClickListener);
            // labelVisibility and nextVisibility go straight to setVisibility, so the model must
            // supply View visibility constants. With a null model both are 0, which is
            // View.VISIBLE.
            this.labelView.setVisibility(questionModelLabelVisibility);
            this.nextButton.setOnClickListener(questionModelClickNextAndroidViewViewOnClickListener);
            this.nextButton.setVisibility(questionModelNextVisibility);
            // The enabled state goes through the app's BindingAdapters.setButtonEnabled rather
            // than View.setEnabled.
            BindingAdapters.setButtonEnabled(this.nextButton, questionModelIsNextEnabled);
            TextViewBindingAdapter.setText(this.leftText, questionModelQuizOptionLeftText);
            TextViewBindingAdapter.setText(this.rightText, questionModelQuizOptionRightText);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.labelView, questionModelLabelText);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // nextButton takes its listener from the question model and its text from the answer
            // model, so either one can rebind it independently.
            TextViewBindingAdapter.setText(this.nextButton, answerModelHintText);
            TextViewBindingAdapter.setText(this.bottomText, answerModelBottomText);
        }
        // Runs the included layouts' pending bindings in this same pass, after their variables
        // were set above, so the parent and its children update together.
        executeBindingsOn(choiceOneView);
        executeBindingsOn(choiceTwoView);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed: 0x20 is in all three masks, so it alone refreshes every group.
            dirtyFlags = 0x20L;
        }
        // The children are invalidated too, so a full refresh reaches the choice layouts' own
        // views.
        this.choiceOneView.invalidateAll();
        this.choiceTwoView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work here or in either included layout counts, matching what executeBindings
        // flushes.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (choiceOneView.hasPendingBindings()) {
            return true;
        }
        if (choiceTwoView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public static class PresbyopiaCloseClickListener implements android.view.View.OnClickListener {
        private QuizPresbyopiaViewModel value;

        @Override
        public void onClick(android.view.View arg0) {
            // bind returns null for a null model, so an attached listener always has a model to
            // call.
            this.value.onCloseQuizClicked(arg0);
        }

        public PresbyopiaCloseClickListener bind(QuizPresbyopiaViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    public static class PresbyopiaNextClickListener implements android.view.View.OnClickListener {
        private QuizPresbyopiaViewModel value;

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to the question model's next handler.
            this.value.onNextQuizClicked(arg0);
        }

        public PresbyopiaNextClickListener bind(QuizPresbyopiaViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
