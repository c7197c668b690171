/*
 * Binds the quiz question screen to two observed models. A ChoiceViewModel supplies the question,
 * its five choices, the image, the visibilities and the click handlers, and a ContainerViewModel
 * supplies the next-button and status texts. Setters and field-change callbacks set bits in
 * mDirtyFlags. executeBindings takes those bits, reads model values only for the groups whose bits
 * are set, writes the matching views, then gives each of the five included choice bindings its
 * choice and the question model and runs them. invalidateAll and hasPendingBindings also reach the
 * five children, so the screen counts as bound only when the parent and every child are.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.note.OptionModel;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.ui.common.BindingAdapters;
import com.prinotro.angleeyes.ui.quiz.ChoiceViewModel;
import com.prinotro.angleeyes.ui.quiz.ContainerViewModel;

public class QuizBindingImpl extends QuizContentBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seventeen binding slots in all, and slot 7 is the LinearLayout that hosts the includes.
        sIncludes = new IncludedLayouts(17);
        // Five includes of the same choice1 layout fill slots 8 to 12, which the constructor casts
        // to ChoiceItemBinding3 in order from first to fifth.
        sIncludes.setIncludes(7, 
            new String[] {"choice1", "choice1", "choice1", "choice1", "choice1"},
            new int[] {8, 9, 10, 11, 12},
            new int[] {R.layout.choice1, R.layout.choice1, R.layout.choice1, R.layout.choice1,
                R.layout.choice1});
        // Views found by id take slots 13 to 16. The constructor casts 14 to the LinearLayout
        // container, 13 to the divider View, 15 to the CardView and 16 to a TextView, so these
        // numbers must stay in step with those casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topPanel, 13);
        sViewsWithIds.put(R.id.bottom_navigation, 14);
        sViewsWithIds.put(R.id.question_cardview, 15);
        sViewsWithIds.put(R.id.question_content, 16);
    }
    /**
     * Both listeners are created on the first bind that has a non-null question model, then
     * repointed on later passes.
     */
    private CloseQuizClickListener mCloseQuizClickListener;
    private NextQuizClickListener mNextQuizClickListener;
    private final RelativeLayout mboundView0;
    /**
     * Shows the question image and shares the next-visibility value with questionSubtitle.
     */
    private final ImageView mboundView6;
    private final LinearLayout mboundView7;

    public QuizBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 17 matches the slot count given to IncludedLayouts, because slots up to 16 are cast
        // in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private QuizBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observed local fields: onFieldChange treats slots 0, 1 and 4 to 6 as choice
        // bindings, slot 2 as the question model and slot 3 as the container model.
        super(bindingComponent, root, 7
            , (LinearLayout) bindings[14]
            , (ChoiceItemBinding3) bindings[8]
            , (ChoiceItemBinding3) bindings[9]
            , (ChoiceItemBinding3) bindings[10]
            , (ChoiceItemBinding3) bindings[11]
            , (ChoiceItemBinding3) bindings[12]
            , (ImageView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (CardView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (View) bindings[13]
            );
        this.closeButton.setTag(null);
        this.questionTitle.setTag(null);
        // Views that are neither passed to the parent constructor nor included are kept in private
        // fields here, and their tags are cleared like the others.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.questionSubtitle.setTag(null);
        this.nextText.setTag(null);
        this.counterText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 falls inside every mask executeBindings checks (0x104, 0x108 and
                // 0x184), so all three groups of views are rewritten.
                mDirtyFlags = 0x100L;
        }
        // The children keep their own dirty flags, so each one is invalidated too, or it would
        // keep its old views.
        choiceFirst.invalidateAll();
        choiceSecond.invalidateAll();
        choiceThird.invalidateAll();
        choiceFourth.invalidateAll();
        choiceFifth.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked only after the parent's own flags are zero, and any child with
        // work keeps the whole screen pending.
        if (choiceFirst.hasPendingBindings()) {
            return true;
        }
        if (choiceSecond.hasPendingBindings()) {
            return true;
        }
        if (choiceThird.hasPendingBindings()) {
            return true;
        }
        if (choiceFourth.hasPendingBindings()) {
            return true;
        }
        if (choiceFifth.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setQuestionModel(@Nullable ChoiceViewModel QuestionModel) {
        // Local field 2 is the slot onFieldChange routes to onChangeQuiz, so both property changes
        // on this model are tracked.
        updateRegistration(2, QuestionModel);
        this.questionModel = QuestionModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setSession(@Nullable ContainerViewModel ChoiceModel) {
        // Local field 3, routed to onChangeQuestion; the value is kept in choiceModel.
        updateRegistration(3, ChoiceModel);
        this.choiceModel = ChoiceModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 30 goes to setQuestionModel and id 41 to setSession, and every other id
        // returns false.
        if (30 == variableId) {
            setQuestionModel((ChoiceViewModel) variable);
        } else if (41 == variableId) {
            setSession((ContainerViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId identifies which observed object changed, and each case casts the object to
        // the type registered in that slot.
        switch (localFieldId) {
            case 0 :
                return onChangeChoice0((ChoiceItemBinding3) object, fieldId);
            case 1 :
                return onChangeChoice1((ChoiceItemBinding3) object, fieldId);
            case 2 :
                return onChangeQuiz((ChoiceViewModel) object, fieldId);
            case 3 :
                return onChangeQuestion((ContainerViewModel) object, fieldId);
            case 4 :
                return onChangeChoice4((ChoiceItemBinding3) object, fieldId);
            case 5 :
                return onChangeChoice5((ChoiceItemBinding3) object, fieldId);
            case 6 :
                return onChangeChoice6((ChoiceItemBinding3) object, fieldId);
        }
        return false;
    }
    /**
     * The choice handlers set bits 0x1, 0x2, 0x10, 0x20 and 0x40, which fall outside every mask in
     * executeBindings. They request a pass without rewriting parent views, and the children still
     * run at the end of that pass.
     */
    private boolean onChangeChoice0(ChoiceItemBinding3 ChoiceBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeChoice1(ChoiceItemBinding3 ChoiceBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeQuiz(ChoiceViewModel Quiz, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // Field id 2 sets 0x80, which lies only in mask 0x184. For example, flags 0x80 give
            // 0x80 & 0x184 = 0x80, while 0x80 & 0x104 and 0x80 & 0x108 are both 0, so only the
            // title text is refreshed.
            case 2: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeQuestion(ContainerViewModel Question, int fieldId) {
        switch (fieldId) {
            // Any change to the container model as a whole sets 0x8, which selects the subtitle
            // and counter text group.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeChoice4(ChoiceItemBinding3 ChoiceBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeChoice5(ChoiceItemBinding3 ChoiceBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeChoice6(ChoiceItemBinding3 ChoiceBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both fields are read once, so the whole pass works on one pair of models.
        ChoiceViewModel questionModel = this.questionModel;
        ContainerViewModel choiceModel = this.choiceModel;
        // These defaults apply when a model is null: visibility 0 is View.VISIBLE, null texts go
        // to the text views, and null listeners leave the views with no click handler.
        int questionModelTitleVisibility = 0;
        com.prinotro.angleeyes.note.ChoiceViewModel questionModelChoice5 = null;
        int questionModelQuestionImage = 0;
        Quiz questionModelQuiz = null;
        com.prinotro.angleeyes.note.ChoiceViewModel questionModelChoice2 = null;
        com.prinotro.angleeyes.note.ChoiceViewModel questionModelChoice3 = null;
        com.prinotro.angleeyes.note.ChoiceViewModel questionModelChoice4 = null;
        com.prinotro.angleeyes.note.ChoiceViewModel questionModelChoice1 = null;
        boolean questionModelIsQuestionCompleted = false;
        CloseQuizClickListener questionModelCancelClickListener = null;
        int questionModelNextVisibility = 0;
        NextQuizClickListener questionModelNextClickListener = null;
        OptionModel questionModelQuizOption = null;
        String questionModelQuizOptionText = null;
        String questionModelQuestionTitle = null;
        String choiceModelNextButtonText = null;
        String choiceModelStatusText = null;

        if ((dirtyFlags & 0x184L) != 0) {
            // The inner mask 0x104 leaves out 0x80, so a property-2 change skips the choices,
            // image and listeners and only rereads the title below.
            if ((dirtyFlags & 0x104L) != 0) {
                if (questionModel != null) {
                    questionModelChoice5 = questionModel.getChoice5();
                    questionModelTitleVisibility = questionModel.getQuestionTitleVisibility();
                    questionModelQuestionImage = questionModel.getQuestionImage();
                    questionModelQuiz = questionModel.getQuiz();
                    questionModelChoice2 = questionModel.getChoice2();
                    questionModelChoice3 = questionModel.getChoice3();
                    questionModelChoice4 = questionModel.getChoice4();
                    questionModelChoice1 = questionModel.getChoice1();
                    questionModelIsQuestionCompleted = questionModel.isQuestionCompleted();
                    // Same reuse pattern for both listeners: the stored instance is repointed at
                    // questionModel on each pass through this block.
                    questionModelCancelClickListener = ((mCloseQuizClickListener == null) ? (mCloseQuizClickListener = new CloseQuizClickListener()) : mCloseQuizClickListener).setValue(questionModel);
                    questionModelNextVisibility = questionModel.getNextVisibility();
                    questionModelNextClickListener = ((mNextQuizClickListener == null) ? (mNextQuizClickListener = new NextQuizClickListener()) : mNextQuizClickListener).setValue(questionModel);
                }
                // Each step is null-checked, so a missing quiz or option leaves the option text
                // null for nextText.
                if (questionModelQuiz != null) {
                    questionModelQuizOption = questionModelQuiz.getOption();
                }
                if (questionModelQuizOption != null) {
                    questionModelQuizOptionText = questionModelQuizOption.getText();
                }
            }
            if (questionModel != null) {
                // Read outside the 0x104 block, so bit 0x80 alone still updates the title.
                questionModelQuestionTitle = questionModel.getQuestionTitle();
            }
        }
        // Mask 0x108 covers the container model and invalidate-all. For example, flags 0x8 give
        // 0x8 & 0x108 = 0x8 while 0x8 & 0x104 = 0, so only the subtitle and counter texts change.
        if ((dirtyFlags & 0x108L) != 0) {
                if (choiceModel != null) {
                    choiceModelStatusText = choiceModel.getStatusText();
                    choiceModelNextButtonText = choiceModel.getNextButtonText();
                }
        }

        if ((dirtyFlags & 0x104L) != 0) {
                // All five children receive the same questionModel, each paired with its own
                // choice from getChoice1 to getChoice5.
                this.choiceFirst.setChoiceText(questionModelChoice1);
                this.choiceFirst.setChoiceViewModel(questionModel);
                this.choiceSecond.setChoiceText(questionModelChoice2);
                this.choiceSecond.setChoiceViewModel(questionModel);
                this.choiceThird.setChoiceText(questionModelChoice3);
                this.choiceThird.setChoiceViewModel(questionModel);
                this.choiceFourth.setChoiceText(questionModelChoice4);
                this.choiceFourth.setChoiceViewModel(questionModel);
                this.choiceFifth.setChoiceText(questionModelChoice5);
                this.choiceFifth.setChoiceViewModel(questionModel);
                this.closeButton.setOnClickListener(questionModelCancelClickListener);
                this.questionTitle.setVisibility(questionModelTitleVisibility);
                // mboundView6 and questionSubtitle both take getNextVisibility, so the image and
                // the subtitle show and hide together.
                this.mboundView6.setVisibility(questionModelNextVisibility);
                BindingAdapters.setImageResource(this.mboundView6, questionModelQuestionImage);
                // questionSubtitle gets its listener, visibility and enabled state from the
                // question model here, but its text from the container model in the 0x108 block,
                // so a change in either model rewrites part of this view.
                this.questionSubtitle.setOnClickListener(questionModelNextClickListener);
                this.questionSubtitle.setVisibility(questionModelNextVisibility);
                // Follows isQuestionCompleted, which stays false when the question model is null.
                BindingAdapters.setButtonEnabled(this.questionSubtitle, questionModelIsQuestionCompleted);
                TextViewBindingAdapter.setText(this.nextText, questionModelQuizOptionText);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.questionTitle, questionModelQuestionTitle);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            TextViewBindingAdapter.setText(this.questionSubtitle, choiceModelNextButtonText);
            TextViewBindingAdapter.setText(this.counterText, choiceModelStatusText);
        }
        // Runs on every pass whatever the parent's flags are, so any pending child bindings are
        // applied in the same pass as the parent.
        executeBindingsOn(choiceFirst);
        executeBindingsOn(choiceSecond);
        executeBindingsOn(choiceThird);
        executeBindingsOn(choiceFourth);
        executeBindingsOn(choiceFifth);
    }
    // Listener Stub Implementations
    public static class NextQuizClickListener implements View.OnClickListener{
        private ChoiceViewModel value;
        /**
         * Returns null for a null model, so no listener is attached whose onClick would call
         * through a null value.
         */
        public NextQuizClickListener setValue(ChoiceViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Calls onNextQuizClicked on the model set by the latest bind.
            this.value.onNextQuizClicked(arg0); 
        }
    }
    public static class CloseQuizClickListener implements View.OnClickListener{
        private ChoiceViewModel value;
        /**
         * Same pattern as NextQuizClickListener, except the click goes to onCloseQuizClicked, and
         * the listener is attached to closeButton.
         */
        public CloseQuizClickListener setValue(ChoiceViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onCloseQuizClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): included choice, local field 0
        flag 1 (0x2L): included choice, local field 1
        flag 2 (0x4L): questionModel
        flag 3 (0x8L): choiceModel
        flag 4 (0x10L): included choice, local field 4
        flag 5 (0x20L): included choice, local field 5
        flag 6 (0x40L): included choice, local field 6
        flag 7 (0x80L): questionModel property 2
        flag 8 (0x100L): invalidate all
    flag mapping end*/
}
