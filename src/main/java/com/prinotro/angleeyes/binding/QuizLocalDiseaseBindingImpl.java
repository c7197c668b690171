/*
 * Binds the disease quiz screen from two observed models. A LoadingViewModel supplies the subtitle
 * and caption, and a DiseaseItem supplies the two choices, title, next and close handlers, next
 * visibility and enabled state, and option hint and label. Setters register the model, set a dirty
 * bit and request a rebind. executeBindings clears the bits and rebinds the view groups whose mask
 * matches. The bits are 0x1 question model, 0x2 second choice, 0x4 first choice, 0x8 quiz model,
 * 0x10 quiz-model field 2 and 0x20 full refresh. The nested choice bindings are executed at the
 * end of each pass.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.note.OptionModel;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.ui.disease.quiz.DiseaseItem;
import com.prinotro.angleeyes.ui.disease.quiz.LoadingViewModel;
import com.prinotro.angleeyes.ui.common.BindingAdapters;

public class QuizLocalDiseaseBindingImpl extends QuizContentBaseBinding {

    /**
     * Cached listeners reused across rebinds; withValue points them at the current DiseaseItem.
     */
    private NextQuizListener nextQuizListener;

    private CloseQuizListener closeQuizListener;

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x20.
     */
    private long mDirtyFlags = -1L;

    private final RelativeLayout rootLayout;

    private final LinearLayout choicesContainer;

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
            // Thirteen binding slots in all. Slot 7, the choices container, includes the same
            // choice layout twice, which fills slots 8 and 9 with the two nested bindings.
            sIncludes = new ViewDataBinding.IncludedLayouts(13);

            sIncludes.setIncludes(7,
                    new String[]{"choice_nearsighted_disease", "choice_nearsighted_disease"},
                    new int[]{8, 9},
                    new int[]{R.layout.choice_nearsighted_disease, R.layout.choice_nearsighted_disease});
        // Views that have an id but no binding expression are looked up by id into slots 10 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topPanel, 10);
        sViewsWithIds.put(R.id.bottom_navigation, 11);
        sViewsWithIds.put(R.id.question_cardview, 12);
    }

    public QuizLocalDiseaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private QuizLocalDiseaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields are observed: 0 the question model, 1 the second choice, 2 the first
        // choice and 3 the quiz model, matching the cases in onFieldChange.
        super(bindingComponent, root, 4
                , (android.widget.LinearLayout) bindings[11]
                , (ChoiceLayoutBinding) bindings[8]
                , (ChoiceLayoutBinding) bindings[9]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[12]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.view.View) bindings[10]
        );
        this.image.setTag(null);
        this.title.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.choicesContainer = (android.widget.LinearLayout) bindings[7];
        this.choicesContainer.setTag(null);
        this.subtitle.setTag(null);
        this.hint.setTag(null);
        this.label.setTag(null);
        this.caption.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, and through invalidateAll also invalidates both nested choice
        // bindings.
        invalidateAll();
    }

    private boolean onChangeFirstChoice(ChoiceLayoutBinding firstChoice, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSecondChoice(ChoiceLayoutBinding secondChoice, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Field 0 marks the whole quiz model dirty (0x8). Field 2 sets 0x10, which only the 0x38 mask
     * reads, so such a change refreshes just the title text. Other field ids return false and
     * cause no rebind.
     */
    private boolean onChangeQuizModel(DiseaseItem quizModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 2: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeQuestionModel(LoadingViewModel questionModel, int fieldId) {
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
        // Variable 17 goes to setContentModel and 38 to setSession; any other id returns false.
        if (17 == variableId) {
            setContentModel((DiseaseItem) variable);
        } else if (38 == variableId) {
            setSession((LoadingViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeQuestionModel((LoadingViewModel) object, fieldId);
            case 1:
                return onChangeSecondChoice((ChoiceLayoutBinding) object, fieldId);
            case 2:
                return onChangeFirstChoice((ChoiceLayoutBinding) object, fieldId);
            case 3:
                return onChangeQuizModel((DiseaseItem) object, fieldId);
        }
        return false;
    }
    @Override
    public void setContentModel(@Nullable DiseaseItem quizModel) {
        // Registering as local field 3 routes the new model's change events to onChangeQuizModel
        // and stops observation of the previous model.
        updateRegistration(3, quizModel);
        this.contentModel = quizModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setSession(@Nullable LoadingViewModel questionModel) {
        updateRegistration(0, questionModel);
        this.questionModel = questionModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared in one locked step, so setter calls made during
            // binding mark bits for the next pass.
            mDirtyFlags = 0;
        }
        com.prinotro.angleeyes.binding.QuizLocalDiseaseBindingImpl.NextQuizListener nextQuizClickListener = null;
        java.lang.String questionModelSubtitle = null;
        java.lang.String questionModelCaption = null;
        int quizModelTitleVisibility = 0;
        java.lang.String quizOptionHint = null;
        com.prinotro.angleeyes.binding.QuizLocalDiseaseBindingImpl.CloseQuizListener closeQuizClickListener = null;
        java.lang.String quizModelTitle = null;
        LoadingViewModel questionModel = this.questionModel;
        DiseaseItem quizModel = this.contentModel;
        java.lang.String quizOptionLabel = null;
        ChoiceViewModel quizModelFirstChoice = null;
        ChoiceViewModel quizModelSecondChoice = null;
        boolean quizModelNextEnabled = false;
        int quizModelNextVisibility = 0;

        // 0x21 is the question-model bit plus the full refresh; a null question model leaves
        // subtitle and caption null, which clears both texts.
        if ((dirtyFlags & 0x21L) != 0) {


            if (questionModel != null) {
                // read questionModel.subtitleText
                questionModelSubtitle = questionModel.getSubtitleText();
                // read questionModel.captionText
                questionModelCaption = questionModel.getCaptionText();
            }
        }
        // 0x38 adds the field-2 bit to the quiz-model and refresh bits, and only the title depends
        // on that extra bit.
        if ((dirtyFlags & 0x38L) != 0) {

            // For example, after setContentModel the flags are 0x8, so this block and the title
            // read both run while the 0x21 block is skipped.
            if ((dirtyFlags & 0x28L) != 0) {
                Quiz quizModelQuiz = null;

                if (quizModel != null) {
                    quizModelSecondChoice = quizModel.getSecondChoice();
                    quizModelNextEnabled = quizModel.isNextEnabled();
                    quizModelNextVisibility = quizModel.getNextVisibility();
                    quizModelFirstChoice = quizModel.getFirstChoice();
                    quizModelQuiz = quizModel.getQuiz();

                    nextQuizClickListener = (nextQuizListener == null) ? (nextQuizListener = new NextQuizListener()) : nextQuizListener;
                    nextQuizClickListener = nextQuizClickListener.withValue(quizModel);

                    closeQuizClickListener = (closeQuizListener == null) ? (closeQuizListener = new CloseQuizListener()) : closeQuizListener;
                    closeQuizClickListener = closeQuizClickListener.withValue(quizModel);
                    quizModelTitleVisibility = quizModel.getTitleVisibility();
                }

                // read quizModel.quiz.option
                OptionModel quizOption = quizModelQuiz != null ? quizModelQuiz.getOption() : null;
                // A null at any step of quizModel, quiz or option leaves hint and label null,
                // which clears both texts.
                if (quizOption != null) {
                    quizOptionHint = quizOption.getHintText();
                    quizOptionLabel = quizOption.getLabelText();
                }
            }

            if (quizModel != null) {
                // read quizModel.title
                quizModelTitle = quizModel.getTitle();
            }
        }

        // Both choice bindings get the whole DiseaseItem as their view model, alongside their own
        // ChoiceViewModel.
        if ((dirtyFlags & 0x28L) != 0) {

            this.firstChoice.setChoice(quizModelFirstChoice);
            this.firstChoice.setViewModel(quizModel);
            this.secondChoice.setChoice(quizModelSecondChoice);
            this.secondChoice.setViewModel(quizModel);
            // The close handler goes on the image and the next handler on the subtitle; with a
            // null quiz model both listeners are null and the handlers are removed.
            this.image.setOnClickListener(closeQuizClickListener);
            this.title.setVisibility(quizModelTitleVisibility);
            this.subtitle.setOnClickListener(nextQuizClickListener);
            this.subtitle.setVisibility(quizModelNextVisibility);
            // The subtitle's visibility and enabled state come from the quiz model, while its text
            // is set later from the question model under the 0x21 mask.
            BindingAdapters.setButtonEnabled(this.subtitle, quizModelNextEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hint, quizOptionHint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, quizOptionLabel);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, quizModelTitle);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, questionModelSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.caption, questionModelCaption);
        }
        // The nested bindings are executed on every pass, even when none of this binding's bits
        // were set, so their own pending changes are flushed along with the parent's.
        executeBindingsOn(this.firstChoice);
        executeBindingsOn(this.secondChoice);

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
            // Pending work in either nested binding also counts, because executeBindings flushes
            // both of them.
            if (this.firstChoice.hasPendingBindings()) {
                return true;
            }
            if (this.secondChoice.hasPendingBindings()) {
                return true;
            }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        this.firstChoice.invalidateAll();
        this.secondChoice.invalidateAll();
        requestRebind();
    }

    // Listener Stub Implementations
    public static class NextQuizListener implements android.view.View.OnClickListener{
        private DiseaseItem value;
        public NextQuizListener withValue(DiseaseItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Only reached with a non-null model, because withValue returns null for a null model
            // and the view then gets no listener.
            this.value.onNextQuizClicked(arg0); 
        }
    }
    public static class CloseQuizListener implements android.view.View.OnClickListener{
        private DiseaseItem value;
        public CloseQuizListener withValue(DiseaseItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the close action on the model set by the latest rebind, since one instance is
            // reused.
            this.value.onCloseQuizClicked(arg0); 
        }
    }
}
