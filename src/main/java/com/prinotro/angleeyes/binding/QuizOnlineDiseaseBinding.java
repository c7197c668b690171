/*
 * Binds a disease quiz screen to a DiseaseDetailItem and a DashboardInfoModel, and drives two
 * included choice layouts that each get a ChoiceViewModel plus the quiz item. Setters and
 * observable callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings then
 * reads and clears the bits under the lock, recomputes each group of values whose bit is set,
 * writes them to the views, and finally runs the pending bindings of both choice layouts. Close
 * and next clicks are forwarded to the quiz item through reusable listener objects.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.note.OptionModel;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.ui.disease.DashboardInfoModel;
import com.prinotro.angleeyes.ui.disease.DiseaseDetailItem;
import com.prinotro.angleeyes.ui.common.BindingAdapters;

public class QuizOnlineDiseaseBinding extends QuizLocalDiseaseBinding {

    /**
     * Slot 7, the LinearLayout, holds two includes of choice_online_disease placed in binding
     * slots 8 and 9. The array size of 13 matches the slot count given to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(13);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(7, new String[]{"choice_online_disease", "choice_online_disease"}, new int[]{8, 9}, new int[]{R.layout.choice_online_disease, R.layout.choice_online_disease});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topPanel, 10);
        sViewsWithIds.put(R.id.bottom_navigation, 11);
        sViewsWithIds.put(R.id.question_cardview, 12);
    }

    /**
     * Dirty bits: 1 is the quiz item replaced or changed at field 0, 2 and 4 are the second and
     * first choice bindings, 8 is the dashboard info model, 16 is field 2 of the quiz item, and 32
     * is a full invalidation. The field starts with all bits set until invalidateAll sets it to
     * 32.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView7;
    @Nullable
    private CloseQuizClickListener mCloseQuizClickListener;
    @Nullable
    private NextQuizClickListener mNextQuizClickListener;

    public QuizOnlineDiseaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private QuizOnlineDiseaseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots, matching the four cases in onFieldChange.
        super(bindingComponent, root, 4, (LinearLayout) bindings[11], (BaseDiseaseItemBinding) bindings[8], (BaseDiseaseItemBinding) bindings[9], (ImageView) bindings[4], (TextView) bindings[2], (TextView) bindings[3], (CardView) bindings[12], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[1], (View) bindings[10]);
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.closeButton.setTag(null);
        this.progressText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.nextButton.setTag(null);
        this.optionOneText.setTag(null);
        this.optionTwoText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Pending work in either included choice binding also counts, because executeBindings runs
     * both of them at its end.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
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
    public void invalidateAll() {
        synchronized (this) {
            // Assignment replaces any pending bits with 32 alone. The included bindings are
            // invalidated too, so they rebind fully in the same pass.
            this.mDirtyFlags = 32;
        }
        this.firstChoice.invalidateAll();
        this.secondChoice.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids match those passed to notifyPropertyChanged in the two setters. Any other id
        // returns false.
        if (18 == variableId) {
            setQuizModel((DiseaseDetailItem) variable);
        } else if (39 == variableId) {
            setSession((DashboardInfoModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeQuizModel((DiseaseDetailItem) object, fieldId);
            case 1:
                return onChangeChoiceTwo((BaseDiseaseItemBinding) object, fieldId);
            case 2:
                return onChangeChoiceOne((BaseDiseaseItemBinding) object, fieldId);
            case 3:
                return onChangeQuestionModel((DashboardInfoModel) object, fieldId);
        }
        return false;
    }

    /**
     * Field 0 sets bit 1 and field 2 sets bit 16. Bit 16 alone refreshes only the progress text,
     * while bit 1 refreshes every value taken from the quiz item. Other field ids are ignored.
     */
    private boolean onChangeQuizModel(@NonNull DiseaseDetailItem quizModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else if (fieldId == 2) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
                return true;
            }
        }
        return false;
    }

    /**
     * No mask in executeBindings tests bits 4 and 2. They only keep the binding dirty so that a
     * rebind runs and reaches executeBindingsOn for the choices.
     */
    private boolean onChangeChoiceOne(@Nullable BaseDiseaseItemBinding choiceOne, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeChoiceTwo(@Nullable BaseDiseaseItemBinding choiceTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeQuestionModel(@NonNull DashboardInfoModel questionModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setQuizModel(@Nullable DiseaseDetailItem quizModel) {
        // Moves the slot 0 observer to the new item, or removes it for null, so only the current
        // item's changes set dirty bits.
        updateRegistration(0, quizModel);
        this.quizModel = quizModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setSession(@Nullable DashboardInfoModel questionModel) {
        // Same pattern as setQuizModel, using observable slot 3 and bit 8.
        updateRegistration(3, questionModel);
        this.questionModel = questionModel;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int progressVisibility = 0;
        String progressText = null;
        NextQuizClickListener nextQuizClickListener = null;
        ChoiceViewModel choiceOneModel = null;
        ChoiceViewModel choiceTwoModel = null;
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being written sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DiseaseDetailItem quizModel = this.quizModel;
        DashboardInfoModel questionModel = this.questionModel;
        String optionOneText = null;
        String optionTwoText = null;
        boolean nextEnabled = false;
        String nextText = null;
        int nextVisibility = 0;
        CloseQuizClickListener closeQuizClickListener = null;
        String subtitleText = null;
        // Mask 49 covers bits 1, 16 and 32, and the inner mask 33 covers bits 1 and 32. Example: a
        // field 2 change leaves dirtyFlags = 16. Then 16 & 49 = 16 enters this block and 16 & 33 =
        // 0 skips the inner part, so only progressText is recomputed.
        if ((dirtyFlags & 49) != 0) {
            if ((dirtyFlags & 33) != 0) {
                Quiz quiz = null;
                // With a null quiz item, every value keeps its default: null models, listeners and
                // texts, visibility 0, and next disabled.
                if (quizModel != null) {
                    choiceOneModel = quizModel.getChoiceOne();
                    CloseQuizClickListener value = this.mCloseQuizClickListener;
                    if (value == null) {
                        value = new CloseQuizClickListener();
                        this.mCloseQuizClickListener = value;
                    }
                    closeQuizClickListener = value.withValue(quizModel);
                    nextVisibility = quizModel.getNextVisibility();
                    choiceTwoModel = quizModel.getChoiceTwo();
                    progressVisibility = quizModel.getProgressVisibility();
                    quiz = quizModel.getQuiz();
                    NextQuizClickListener value2 = this.mNextQuizClickListener;
                    if (value2 == null) {
                        value2 = new NextQuizClickListener();
                        this.mNextQuizClickListener = value2;
                    }
                    nextQuizClickListener = value2.withValue(quizModel);
                    nextEnabled = quizModel.isNextEnabled();
                }
                OptionModel option = null;
                // The option texts stay null when the quiz or its option is missing.
                if (quiz != null) {
                    option = quiz.getOption();
                }
                if (option != null) {
                    optionTwoText = option.getOptionTwoText();
                    optionOneText = option.getOptionOneText();
                }
            }
            if (quizModel != null) {
                progressText = quizModel.getProgressText();
            }
        }
        // Mask 40 covers bits 8 and 32. With a null dashboard info model, the subtitle and next
        // text stay null.
        if ((dirtyFlags & 40) != 0 && questionModel != null) {
            subtitleText = questionModel.getSubtitle();
            nextText = questionModel.getNextText();
        }
        // Both choices receive the same quiz item alongside their own choice model. The click
        // listeners are rewritten only on bit 1 or 32.
        if ((dirtyFlags & 33) != 0) {
            this.firstChoice.setChoiceItem(choiceOneModel);
            this.firstChoice.setDiseaseDetail(quizModel);
            this.secondChoice.setChoiceItem(choiceTwoModel);
            this.secondChoice.setDiseaseDetail(quizModel);
            this.closeButton.setOnClickListener(closeQuizClickListener);
            this.progressText.setVisibility(progressVisibility);
            this.nextButton.setOnClickListener(nextQuizClickListener);
            this.nextButton.setVisibility(nextVisibility);
            BindingAdapters.setButtonEnabled(this.nextButton, nextEnabled);
            TextViewBindingAdapter.setText(this.optionOneText, optionOneText);
            TextViewBindingAdapter.setText(this.optionTwoText, optionTwoText);
        }
        if ((dirtyFlags & 49) != 0) {
            TextViewBindingAdapter.setText(this.progressText, progressText);
        }
        if ((dirtyFlags & 40) != 0) {
            // The next button's text comes from the dashboard info model, while its listener,
            // visibility and enabled state come from the quiz item, so the two are refreshed under
            // different masks.
            TextViewBindingAdapter.setText(this.nextButton, nextText);
            TextViewBindingAdapter.setText(this.subtitleText, subtitleText);
        }
        // The included choice layouts are bound right after this one.
        ViewDataBinding.executeBindingsOn(this.firstChoice);
        ViewDataBinding.executeBindingsOn(this.secondChoice);
    }

    /**
     * Forwards a next-button click to the stored quiz item. withValue returns null for a null
     * item, so the button's listener is cleared instead.
     */
    public static class NextQuizClickListener implements View.OnClickListener {

        private DiseaseDetailItem value;

        public NextQuizClickListener withValue(DiseaseDetailItem value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onNextQuizClicked(view);
        }
    }

    /**
     * Same forwarding for the close button, calling onCloseQuizClicked.
     */
    public static class CloseQuizClickListener implements View.OnClickListener {

        private DiseaseDetailItem value;

        public CloseQuizClickListener withValue(DiseaseDetailItem value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onCloseQuizClicked(view);
        }
    }
}
