/*
 * Binds the eye-check quiz screen: a quiz view model fills the title, icon, navigation listeners,
 * note texts and four included choice rows, while a progress view model fills the subtitle and
 * third text. Each input or change sets a bit in a dirty mask under a lock, and executeBindings
 * reads only the sources whose bits are set, writes the affected views, then runs each child
 * choice binding in the same pass. invalidateAll and hasPendingBindings also cascade to the four
 * child bindings, so the screen counts as settled only when it and every child have no pending
 * bits.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;

public class QuizEyeCheckBinding extends com.prinotro.angleeyes.binding.QuizResultsPresbyopiaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // Seventeen slots: indexes 8 and 9 are two linear layouts that each include two
        // choice_eyecheck rows, placed at slots 10 to 13.
        includes = new ViewDataBinding.IncludedLayouts(17);
        includes.setIncludes(8, 
            new String[] {"choice_eyecheck", "choice_eyecheck"},
            new int[] {10, 11},
            new int[] {R.layout.choice_eyecheck,
                R.layout.choice_eyecheck});
        includes.setIncludes(9, 
            new String[] {"choice_eyecheck", "choice_eyecheck"},
            new int[] {12, 13},
            new int[] {R.layout.choice_eyecheck,
                R.layout.choice_eyecheck});
        // Views with ids but no expressions take slots 14 to 16.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.topPanel, 14);
        viewsWithIds.put(R.id.bottom_navigation, 15);
        viewsWithIds.put(R.id.question_cardview, 16);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // listeners
    @Nullable
    private com.prinotro.angleeyes.binding.QuizEyeCheckBinding.CloseClickListener mViewModelOnCloseQuizClickedAndroidViewViewOnClickListener;
    @Nullable
    private com.prinotro.angleeyes.binding.QuizEyeCheckBinding.NextClickListener mViewModelOnNextQuizClickedAndroidViewViewOnClickListener;

    public QuizEyeCheckBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The same includes and id tables drive mapBindings, so the slot indexes cast below must
        // stay in step with them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includes, viewsWithIds));
    }
    private QuizEyeCheckBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields cover the four child choice bindings and the two view models, matching
        // cases 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[15]
            , (com.prinotro.angleeyes.binding.TextItemBaseBinding) bindings[10]
            , (com.prinotro.angleeyes.binding.TextItemBaseBinding) bindings[11]
            , (com.prinotro.angleeyes.binding.TextItemBaseBinding) bindings[12]
            , (com.prinotro.angleeyes.binding.TextItemBaseBinding) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[14]
            );
        this.image.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.subtitleText.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 alone triggers every view update here, since it lies in the 0x84, 0xc4
                // and 0x88 masks.
                mDirtyFlags = 0x80L;
        }
        // The children are invalidated separately because this binding's flag word does not cover
        // their views.
        firstChoice.invalidateAll();
        secondChoice.invalidateAll();
        thirdChoice.invalidateAll();
        fourthChoice.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked only after this binding's own flags, so a child with pending work still keeps
        // the screen pending.
        if (firstChoice.hasPendingBindings()) {
            return true;
        }
        if (secondChoice.hasPendingBindings()) {
            return true;
        }
        if (thirdChoice.hasPendingBindings()) {
            return true;
        }
        if (fourthChoice.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.prinotro.angleeyes.ui.eyecheck.QuizEyeCheckViewModel ViewModel) {
        // The quiz view model is observed as local field 2, whose title change has its own bit.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setSession(@Nullable com.prinotro.angleeyes.ui.eyecheck.ProgressViewModel ResultsViewModel) {
        // The progress view model is observed as local field 3 and stored in resultsViewModel.
        updateRegistration(3, ResultsViewModel);
        this.resultsViewModel = ResultsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 15 and 36 are the ids announced by setViewModel and setSession.
        if (15 == variableId) {
            setViewModel((com.prinotro.angleeyes.ui.eyecheck.QuizEyeCheckViewModel) variable);
        } else if (36 == variableId) {
            setSession((com.prinotro.angleeyes.ui.eyecheck.ProgressViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases 0, 1, 4 and 5 are the child choices and set bits 0x1, 0x2, 0x10 and 0x20; none of
        // these bits appears in the masks of executeBindings, so a child change alone updates no
        // view here.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstChoice((com.prinotro.angleeyes.binding.TextItemBaseBinding) object, fieldId);
            case 1 :
                return onChangeSecondChoice((com.prinotro.angleeyes.binding.TextItemBaseBinding) object, fieldId);
            case 2 :
                return onChangeViewModel((com.prinotro.angleeyes.ui.eyecheck.QuizEyeCheckViewModel) object, fieldId);
            case 3 :
                return onChangeResultsViewModel((com.prinotro.angleeyes.ui.eyecheck.ProgressViewModel) object, fieldId);
            case 4 :
                return onChangeThirdChoice((com.prinotro.angleeyes.binding.TextItemBaseBinding) object, fieldId);
            case 5 :
                return onChangeFourthChoice((com.prinotro.angleeyes.binding.TextItemBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFirstChoice(com.prinotro.angleeyes.binding.TextItemBaseBinding FirstChoice, int fieldId) {
        // field id 0: the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondChoice(com.prinotro.angleeyes.binding.TextItemBaseBinding SecondChoice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.prinotro.angleeyes.ui.eyecheck.QuizEyeCheckViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // field id 2: the title property changed
        else if (fieldId == 2) {
            synchronized(this) {
                    // Using 0x40 instead of 0x4 keeps a title change from re-reading choices,
                    // listeners and note texts.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResultsViewModel(com.prinotro.angleeyes.ui.eyecheck.ProgressViewModel ResultsViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdChoice(com.prinotro.angleeyes.binding.TextItemBaseBinding ThirdChoice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFourthChoice(com.prinotro.angleeyes.binding.TextItemBaseBinding FourthChoice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset under the lock, so bits set while views are being written stay
            // for the next pass.
            mDirtyFlags = 0;
        }
        com.prinotro.angleeyes.ui.eyecheck.QuizEyeCheckViewModel viewModel = this.viewModel;
        com.prinotro.angleeyes.ui.eyecheck.ProgressViewModel resultsViewModel = this.resultsViewModel;
        int viewModelIcon = 0;
        com.prinotro.angleeyes.note.ChoiceViewModel viewModelChoice4 = null;
        boolean viewModelIsSelectable = false;
        com.prinotro.angleeyes.binding.QuizEyeCheckBinding.NextClickListener viewModelOnNextQuizClickedAndroidViewViewOnClickListener = null;
        com.prinotro.angleeyes.note.ChoiceViewModel viewModelChoice3 = null;
        int viewModelTitleVisibility = 0;
        com.prinotro.angleeyes.note.ChoiceViewModel viewModelChoice2 = null;
        int viewModelNextVisibility = 0;
        com.prinotro.angleeyes.binding.QuizEyeCheckBinding.CloseClickListener viewModelOnCloseQuizClickedAndroidViewViewOnClickListener = null;
        com.prinotro.angleeyes.note.ChoiceViewModel viewModelChoice1 = null;
        com.prinotro.angleeyes.note.Quiz viewModelSettings = null;
        com.prinotro.angleeyes.note.OptionModel viewModelSettingsNote = null;
        java.lang.String viewModelSettingsNoteContent = null;
        java.lang.String javaLangStringViewModelSettingsNoteCategory = null;
        java.lang.String viewModelTitle = null;
        java.lang.String resultsViewModelSubtitle = null;
        java.lang.String resultsViewModelThirdText = null;

        // 0xc4 is viewModel, title or invalidate-all; the inner 0x84 block excludes title changes.
        if ((dirtyFlags & 0xc4L) != 0) {
            // Example: a title-only change gives 0x40; 0x40 & 0x84 is 0, so this block is skipped,
            // while 0x40 & 0xc4 is non-zero and the title is still re-read below.
            if ((dirtyFlags & 0x84L) != 0) {
                // With no view model every value here keeps its default: null choices and
                // listeners, 0 for the visibilities and icon, and false for selectable.
                if (viewModel != null) {
                    // read viewModel.choice4
                    viewModelChoice4 = viewModel.getChoice4();
                    // read viewModel.icon
                    viewModelIcon = viewModel.getIcon();
                    // read viewModel.selectable
                    viewModelIsSelectable = viewModel.isSelectable();
                    // read viewModel::onNextQuizClicked
                    viewModelOnNextQuizClickedAndroidViewViewOnClickListener = (mViewModelOnNextQuizClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnNextQuizClickedAndroidViewViewOnClickListener = new NextClickListener()) : mViewModelOnNextQuizClickedAndroidViewViewOnClickListener;
                    // The listener instances are cached in fields and only retargeted at the
                    // current view model on each pass.
                    viewModelOnNextQuizClickedAndroidViewViewOnClickListener = viewModelOnNextQuizClickedAndroidViewViewOnClickListener.setValue(viewModel);
                    // read viewModel.choice3
                    viewModelChoice3 = viewModel.getChoice3();
                    // read viewModel.titleVisibility
                    viewModelTitleVisibility = viewModel.getTitleVisibility();
                    // read viewModel.choice2
                    viewModelChoice2 = viewModel.getChoice2();
                    // read viewModel.nextVisibility
                    viewModelNextVisibility = viewModel.getNextVisibility();
                    // read viewModel::onCloseQuizClicked
                    viewModelOnCloseQuizClickedAndroidViewViewOnClickListener = (mViewModelOnCloseQuizClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnCloseQuizClickedAndroidViewViewOnClickListener = new CloseClickListener()) : mViewModelOnCloseQuizClickedAndroidViewViewOnClickListener;
                    viewModelOnCloseQuizClickedAndroidViewViewOnClickListener = viewModelOnCloseQuizClickedAndroidViewViewOnClickListener.setValue(viewModel);
                    // read viewModel.choice1
                    viewModelChoice1 = viewModel.getChoice1();
                    // read viewModel.settings
                    viewModelSettings = viewModel.getQuiz();
                }
                // The note texts come from the quiz's option; each link in the chain is
                // null-checked, so a missing quiz or option leaves both note texts null.
                if(viewModelSettings != null) {
                    // read viewModel.settings.note
                    viewModelSettingsNote = viewModelSettings.getOption();
                }
                if(viewModelSettingsNote != null) {
                    // read viewModel.settings.note.content
                    viewModelSettingsNoteContent = viewModelSettingsNote.getContent();
                    // read viewModel.settings.note.category
                    javaLangStringViewModelSettingsNoteCategory = viewModelSettingsNote.getCategory();
                }
            }
            // The title is read outside the 0x84 block so that a title-only change still fetches
            // it.
            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
            }
        }
        // 0x88 is the progress view model or invalidate-all; a null one leaves the subtitle and
        // third text null.
        if ((dirtyFlags & 0x88L) != 0) {

                if (resultsViewModel != null) {
                    // read resultsViewModel.thirdText
                    resultsViewModelThirdText = resultsViewModel.getThirdText();
                    // read resultsViewModel.subtitle
                    resultsViewModelSubtitle = resultsViewModel.getSubtitle();
                }
        }
        if ((dirtyFlags & 0x84L) != 0) {

            // Each child row receives its own choice together with the shared quiz view model.
            this.firstChoice.setChoice(viewModelChoice1);
            this.firstChoice.setViewModel(viewModel);
            this.secondChoice.setChoice(viewModelChoice2);
            this.secondChoice.setViewModel(viewModel);
            this.thirdChoice.setChoice(viewModelChoice3);
            this.thirdChoice.setViewModel(viewModel);
            this.fourthChoice.setChoice(viewModelChoice4);
            this.fourthChoice.setViewModel(viewModel);
            this.image.setOnClickListener(viewModelOnCloseQuizClickedAndroidViewViewOnClickListener);
            // Visibility values are passed straight to the views; a 0 default from a null view
            // model equals View.VISIBLE.
            this.titleText.setVisibility(viewModelTitleVisibility);
            this.mboundView7.setVisibility(viewModelNextVisibility);
            com.prinotro.angleeyes.ui.common.BindingAdapters.setImageResource(this.mboundView7, viewModelIcon);
            // The subtitle text acts as the next button: its listener, visibility and enabled
            // state come from the quiz view model, while its text comes from the progress view
            // model further down.
            this.subtitleText.setOnClickListener(viewModelOnNextQuizClickedAndroidViewViewOnClickListener);
            this.subtitleText.setVisibility(viewModelNextVisibility);
            com.prinotro.angleeyes.ui.common.BindingAdapters.setButtonEnabled(this.subtitleText, viewModelIsSelectable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstText, viewModelSettingsNoteContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondText, javaLangStringViewModelSettingsNoteCategory);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The title is written under 0xc4, so it follows both full view model changes and
            // title-only changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, resultsViewModelSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdText, resultsViewModelThirdText);
        }
        // Children run last, after their variables were set above, so their views reflect the
        // choices of this pass.
        executeBindingsOn(firstChoice);
        executeBindingsOn(secondChoice);
        executeBindingsOn(thirdChoice);
        executeBindingsOn(fourthChoice);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): firstChoice
        flag 1 (0x2L): secondChoice
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): resultsViewModel
        flag 4 (0x10L): thirdChoice
        flag 5 (0x20L): fourthChoice
        flag 6 (0x40L): viewModel.title
        flag 7 (0x80L): invalidate all
    flag mapping end*/
    public static class CloseClickListener implements android.view.View.OnClickListener{
        @Nullable
        private com.prinotro.angleeyes.ui.eyecheck.QuizEyeCheckViewModel value;

        /**
         * A null value returns null, so the close icon gets no click handler.
         */
        public CloseClickListener setValue(@Nullable com.prinotro.angleeyes.ui.eyecheck.QuizEyeCheckViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // value is non-null whenever this listener is attached, since setValue returns it only
            // then.
            this.value.onCloseQuizClicked(view); 
        }
    }
    public static class NextClickListener implements android.view.View.OnClickListener{
        @Nullable
        private com.prinotro.angleeyes.ui.eyecheck.QuizEyeCheckViewModel value;

        /**
         * Same null rule as CloseClickListener: a null view model removes the next handler.
         */
        public NextClickListener setValue(@Nullable com.prinotro.angleeyes.ui.eyecheck.QuizEyeCheckViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards taps on the subtitle text to the quiz view model.
            this.value.onNextQuizClicked(view); 
        }
    }
}
