/*
 * Binds the farsighted quiz screen. A ContainerViewModel session supplies the header and bottom
 * text. A FarsightedChoice view model supplies the two choices, label, title, caption, next-button
 * state, and close and next click handling. Two included choice_farsighted_disease layouts show
 * the choices. Setters and observed-field callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits under the lock, reads values for each dirty group,
 * writes them to the views, then runs the included bindings. The bits are 0x1 session, 0x2 second
 * choice, 0x4 first choice, 0x8 view model, 0x10 view model property 2, and 0x20 full
 * invalidation.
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
import com.prinotro.angleeyes.ui.common.BindingAdapters;
import com.prinotro.angleeyes.ui.quiz.farsighted.ContainerViewModel;
import com.prinotro.angleeyes.ui.quiz.farsighted.FarsightedChoice;

public class QuizFarsightedBinding extends BaseQuizFarsightedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Thirteen binding slots in all; the choices LinearLayout at slot 7 includes the same
        // choice layout twice, into slots 8 and 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(
                7
                , new String[] {"choice_farsighted_disease", "choice_farsighted_disease"}
                , new int[] {8, 9}
                , new int[] {R.layout.choice_farsighted_disease, R.layout.choice_farsighted_disease});
        // Views found by resource id, not by binding tag: the top panel at 10, the bottom
        // navigation at 11 and the question card at 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topPanel, 10);
        sViewsWithIds.put(R.id.bottom_navigation, 11);
        sViewsWithIds.put(R.id.question_cardview, 12);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayout choicesLayout;
    // variables
    @Nullable
    private QuizFarsightedBinding.NextQuizClickListener mNextQuizClickListener;
    @Nullable
    private QuizFarsightedBinding.CloseQuizClickListener mCloseQuizClickListener;
    /**
     * Starts with all bits set, so the binding reports pending work until the constructor's
     * invalidateAll narrows the flags to 0x20.
     */
    private long mDirtyFlags = -1L;

    public QuizFarsightedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private QuizFarsightedBinding(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {

        // Four local fields are observed, as onFieldChange shows: 0 the session, 1 the second
        // choice, 2 the first choice and 3 the view model. The other slots follow the layout: 1
        // subtitle, 2 label, 3 next button, 4 close button, 5 title and 6 hint.
        super(bindingComponent, root, 4, (LinearLayout) bindings[11]
                , (QuizEyeCheckItemBinding) bindings[8]
                , (QuizEyeCheckItemBinding) bindings[9]
                , (ImageView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (CardView) bindings[12]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (View) bindings[10]
                );
        this.closeButton.setTag(null);
        this.labelText.setTag(null);
        // The root and the choices layout are not fields of the base class, so they are held in
        // private fields here.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.choicesLayout = (LinearLayout) bindings[7];
        this.choicesLayout.setTag(null);
        this.nextButton.setTag(null);
        this.hintText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    private boolean onFirstChoiceChanged(QuizEyeCheckItemBinding firstChoice, int propertyId) {
        if (propertyId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
            return true;
        }
    }
    private boolean onSecondChoiceChanged(QuizEyeCheckItemBinding secondChoice, int propertyId) {
        if (propertyId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
            return true;
        }
    }
    /**
     * Property id 0 means the whole view model changed and marks everything that depends on it
     * (0x8). Property id 2 sets 0x10, which only the label-name group reads, so that change
     * refreshes labelText alone.
     */
    private boolean onQuizViewModelChanged(FarsightedChoice viewModel, int propertyId) {
        if (propertyId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        } else if (propertyId == 2) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }
    /**
     * Only a whole-object change, property id 0, of the session marks it dirty; notifications
     * about single properties are ignored.
     */
    private boolean onQuizItemChanged(ContainerViewModel quizItem, int propertyId) {
        if (propertyId != 0) {
            return false;
        }

        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (16 == variableId) {
            setViewModel((FarsightedChoice) variable);
        } else if (37 == variableId) {
            setSession((ContainerViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int propertyId) {
        switch (localFieldId) {

            case 0:
                return onQuizItemChanged((ContainerViewModel) object, propertyId);
            case 1:
                return onSecondChoiceChanged((QuizEyeCheckItemBinding) object, propertyId);
            case 2:
                return onFirstChoiceChanged((QuizEyeCheckItemBinding) object, propertyId);
            case 3:
                return onQuizViewModelChanged((FarsightedChoice) object, propertyId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FarsightedChoice quizViewModel) {
        // Re-registers slot 3 so notifications come from the new view model and the previous one
        // is no longer observed.
        updateRegistration(3, quizViewModel);
        this.mViewModel = quizViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setSession(@Nullable ContainerViewModel quizItem) {
        // The session goes in slot 0; like setViewModel, this sets its bit, notifies its own
        // listeners and schedules a rebind rather than binding at once.
        updateRegistration(0, quizItem);
        this.mQuizItem = quizItem;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ContainerViewModel quizItem = this.mQuizItem;
        FarsightedChoice quizViewModel = this.mViewModel;
        String quizItemHeader = null;
        ChoiceViewModel quizViewModelFirstChoice = null;
        String quizItemBottomInfo = null;
        ChoiceViewModel quizViewModelSecondChoice = null;
        NextQuizClickListener quizViewModelOnNextClickedAndroidViewViewOnClickListener = null;
        String viewModelLabelName = null;
        int viewModelButtonNextVisibility = 0;
        String viewModelTitle = null;
        boolean viewModelButtonNextEnabled = false;
        CloseQuizClickListener quizViewModelOnCloseClickedAndroidViewViewOnClickListener = null;
        String viewModelCaption = null;
        int viewModelLabelVisibility = 0;

        // Header and bottom text depend only on the session bit 0x1 or a full rebind 0x20; with a
        // null session both stay null and the views receive null text.
        if ((dirtyFlags & 0x21L) != 0) {

            if (quizItem != null) {
                // read quizItem.header
                quizItemHeader = quizItem.getHeader();
                // read quizItem.bottomInfo
                quizItemBottomInfo = quizItem.getBottomInfo();
            }
        }
        // Mask 0x38 covers any view-model change: 0x8 whole object, 0x10 property 2, or 0x20 full
        // rebind. The inner mask 0x28 leaves out 0x10, so a property-2 change skips everything but
        // the label name. For example, a property-2 notification leaves the flags at 0x10: 0x38
        // matches, 0x28 does not, and only labelText is rewritten.
        if ((dirtyFlags & 0x38L) != 0) {

            if ((dirtyFlags & 0x28L) != 0) {

                    if (quizViewModel != null) {
                        quizViewModelSecondChoice = quizViewModel.getSecondChoice();
                        quizViewModelFirstChoice = quizViewModel.getFirstChoice();
                        // read quizViewModel.labelVisibility
                        viewModelLabelVisibility = quizViewModel.getLabelVisibility();
                        // value for quizViewModelOnNextClickedAndroidViewViewOnClickListener
                        NextQuizClickListener value = this.mNextQuizClickListener;
                        if (value == null) {
                            value = new NextQuizClickListener();
                            this.mNextQuizClickListener = value;
                        }
                        // Listener objects are created once and reused, and each rebind points
                        // them at the current view model; when the model is null this block is
                        // skipped and both views get a null listener.
                        quizViewModelOnNextClickedAndroidViewViewOnClickListener = value.bindValue(quizViewModel);
                        // read quizViewModel.buttonNextVisibility
                        viewModelButtonNextVisibility = quizViewModel.getNextButtonVisibility();
                        // read quizViewModel.isNextButtonEnabled
                        viewModelButtonNextEnabled = quizViewModel.isNextButtonEnabled();
                        // value for quizViewModelOnCloseClickedAndroidViewViewOnClickListener
                        CloseQuizClickListener value2 = this.mCloseQuizClickListener;
                        if (value2 == null) {
                            value2 = new CloseQuizClickListener();
                            this.mCloseQuizClickListener = value2;
                        }
                        quizViewModelOnCloseClickedAndroidViewViewOnClickListener = value2.bindValue(quizViewModel);
                        // read quizViewModel.quiz
                        Quiz quizViewModelViewState = quizViewModel.getQuiz();

                        // Title and caption come from the quiz's option; if the quiz or its option
                        // is null, both stay null and the title and hint views get null text.
                        if (quizViewModelViewState != null) {
                            // read viewState.getOption
                            OptionModel quizViewModelViewStateGetContent = quizViewModelViewState.getOption();

                            if (quizViewModelViewStateGetContent != null) {
                                // read viewState.getOption.title
                                viewModelTitle = quizViewModelViewStateGetContent.getTitle();
                                // read viewState.getOption.caption
                                viewModelCaption = quizViewModelViewStateGetContent.getCaption();
                            }
                        }
                    }

            }

                if (quizViewModel != null) {
                    // read quizViewModel.labelName
                    viewModelLabelName = quizViewModel.getLabelName();
                }
        }

        // Both included bindings get the same view model, each with its own choice; they apply
        // these values when executeBindingsOn runs at the end of this method.
        if ((dirtyFlags & 0x28L) != 0) {

                this.firstChoice.setChoice(quizViewModelFirstChoice);
                this.firstChoice.setViewModel(quizViewModel);

                this.secondChoice.setChoice(quizViewModelSecondChoice);
                this.secondChoice.setViewModel(quizViewModel);

                this.closeButton.setOnClickListener(quizViewModelOnCloseClickedAndroidViewViewOnClickListener);

                this.labelText.setVisibility(viewModelLabelVisibility);

                this.nextButton.setOnClickListener(quizViewModelOnNextClickedAndroidViewViewOnClickListener);

                this.nextButton.setVisibility(viewModelButtonNextVisibility);

                BindingAdapters.setButtonEnabled(this.nextButton, viewModelButtonNextEnabled);

                TextViewBindingAdapter.setText(this.hintText, viewModelCaption);

                TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }

        if ((dirtyFlags & 0x38L) != 0) {

                TextViewBindingAdapter.setText(this.labelText, viewModelLabelName);
        }

        if ((dirtyFlags & 0x21L) != 0) {

                // The next button takes its text from the session's bottom info, but its listener,
                // visibility and enabled state from the view model, so two dirty groups write to
                // it.
                TextViewBindingAdapter.setText(this.nextButton, quizItemBottomInfo);

                TextViewBindingAdapter.setText(this.subtitleText, quizItemHeader);
        }
        // The included bindings run after their new choice and view model have been set above, so
        // they pick them up in the same pass; these calls run even when no bit here was dirty.
        ViewDataBinding.executeBindingsOn(this.firstChoice);
        ViewDataBinding.executeBindingsOn(this.secondChoice);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included choice binding counts as pending for the whole screen.
        if (firstChoice.hasPendingBindings()) {
            return true;
        }
        if (secondChoice.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing into them; 0x20 is part of every mask in
            // executeBindings, so all groups rebind, and both included bindings are invalidated as
            // well.
            mDirtyFlags = 0x20L;
        }
        firstChoice.invalidateAll();
        secondChoice.invalidateAll();
        requestRebind();
    }

    public static class CloseQuizClickListener implements View.OnClickListener {
        private FarsightedChoice value;
        public CloseQuizClickListener bindValue(FarsightedChoice value) {
            this.value = value;
            // Forwards close-button clicks to the bound view model's onCloseQuizClicked; the
            // next-button listener below works the same way with onNextQuizClicked.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onCloseQuizClicked(arg0);
        }
    }
    public static class NextQuizClickListener implements View.OnClickListener {
        private FarsightedChoice value;
        public NextQuizClickListener bindValue(FarsightedChoice value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onNextQuizClicked(arg0);
        }
    }
}
