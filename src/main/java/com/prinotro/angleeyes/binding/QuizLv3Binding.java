/*
 * Drives the level-3 quiz screen from two observable sources. The first is a QuizLv3ViewModel on
 * local field 2, with dirty bit 0x4 plus bit 0x80 for its property 2. The second is a
 * ChoiceListItemViewModel on local field 3, with bit 0x8. Each setter registers its object, sets
 * its bit and requests a rebind, and onFieldChange turns later property notifications into more
 * bits. executeBindings snapshots and clears the bits, then reads only the getters whose masks are
 * hit and writes texts, visibilities, an image, an enabled state and two click listeners. Finally
 * it hands each of the five included choice bindings its own choice plus the shared quiz view
 * model and runs their bindings in the same pass.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.note.OptionModel;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.ui.quiz.ChoiceListItemViewModel;
import com.prinotro.angleeyes.ui.quiz.QuizLv3ViewModel;
import com.prinotro.angleeyes.ui.common.BindingAdapters;

/**
 * Binds the level-3 quiz screen. It reads a QuizLv3ViewModel, held in the quizLv3ViewModel field,
 * and a ChoiceListItemViewModel, and drives five included choice3 layouts.
 */
public class QuizLv3Binding extends ChoiceListBaseBinding  {

    /**
     * The bindings array has 17 slots. The include table below places five choice3 layouts in
     * slots 9–13, inside the layout at slot 8.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(17);
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 8 is the container that later becomes mboundView8. The three parallel arrays give
        // each included layout's tag, slot and layout resource, so their lengths must match.
        sIncludes.setIncludes(8, 
            new String[] {"choice3", "choice3", "choice3", "choice3", "choice3"},
            new int[] {9, 10, 11, 12, 13},
            new int[] {com.prinotro.angleeyes.R.layout.choice3, com.prinotro.angleeyes.R.layout.choice3, com.prinotro.angleeyes.R.layout.choice3, com.prinotro.angleeyes.R.layout.choice3, com.prinotro.angleeyes.R.layout.choice3});
        sViewsWithIds = new SparseIntArray();
        // Slots 14–16 are found by view id, and mapBindings fills the other slots from the layout
        // itself.
        sViewsWithIds.put(R.id.topPanel, 14);
        sViewsWithIds.put(R.id.bottom_navigation, 15);
        sViewsWithIds.put(R.id.question_cardview, 16);
    }
    // views
    private final RelativeLayout mboundView0;
    private final ImageView mboundView7;
    private final LinearLayout mboundView8;
    // listeners
    private OnCloseQuizClickListener mQuizViewModelLv3OnCloseQuizClickedAndroidViewViewOnClickListener;
    private OnNextQuizClickListener mQuizViewModelLv3OnNextQuizClickedAndroidViewViewOnClickListener;

    public QuizLv3Binding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private QuizLv3Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of local observable fields, one for each case in onFieldChange
        // (0–6). The casts fix which slot feeds which base-class field, so slot order must track
        // the layout.
        super(bindingComponent, root, 7
            , (android.widget.LinearLayout) bindings[15]
            , (com.prinotro.angleeyes.binding.ChoiceBindingBase) bindings[9]
            , (com.prinotro.angleeyes.binding.ChoiceBindingBase) bindings[10]
            , (com.prinotro.angleeyes.binding.ChoiceBindingBase) bindings[11]
            , (com.prinotro.angleeyes.binding.ChoiceBindingBase) bindings[12]
            , (com.prinotro.angleeyes.binding.ChoiceBindingBase) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (CardView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[14]
            );
        this.closeButton.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.nextButton.setTag(null);
        this.hintText.setTag(null);
        this.counterText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the all-ones initial flags with the full-rebind bit 0x100, so
                // the first pass fills every view.
                mDirtyFlags = 0x100L;
        }
        // The five included bindings keep their own dirty flags, so each one is invalidated
        // separately here.
        choice1.invalidateAll();
        choice2.invalidateAll();
        choice3.invalidateAll();
        choice4.invalidateAll();
        choice5.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first, then each child in turn, and the first pending one
        // short-circuits the rest.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (choice1.hasPendingBindings()) {
            return true;
        }
        if (choice2.hasPendingBindings()) {
            return true;
        }
        if (choice3.hasPendingBindings()) {
            return true;
        }
        if (choice4.hasPendingBindings()) {
            return true;
        }
        if (choice5.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setChoiceListViewModel(QuizLv3ViewModel QuizLv3ViewModel) {
        // Registering as local field 2 routes notifications to onChangeQuizLv3. Setting bit 0x4
        // rebinds the whole 0x104 block.
        updateRegistration(2, QuizLv3ViewModel);
        this.quizLv3ViewModel = QuizLv3ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setSession(ChoiceListItemViewModel ChoiceListItemViewModel) {
        // Registering as local field 3 routes notifications to onChangeQuizLv3State. Bit 0x8
        // covers nextButton's text and subtitleText.
        updateRegistration(3, ChoiceListItemViewModel);
        this.choiceListItemViewModel = ChoiceListItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    /**
     * Dirty bits: 0x1 choice1, 0x2 choice2, 0x4 quiz view model, 0x8 list item view model, 0x10
     * choice3, 0x20 choice4, 0x40 choice5, 0x80 quiz view model property 2, 0x100 full rebind.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 32 and 43 match the ids passed to notifyPropertyChanged in the two setters. Anything
        // else returns false.
        if (32 == variableId) {
            setChoiceListViewModel((QuizLv3ViewModel) variable);
        } else if (43 == variableId) {
            setSession((ChoiceListItemViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1, 4, 5 and 6 go to handlers that set bits 0x1, 0x2, 0x10, 0x20 and
        // 0x40. None of these bits is in a mask tested in executeBindings, so a notification on
        // them alone rewrites none of this binding's own views.
        switch (localFieldId) {
            case 0 :
                return onChangeChoice0((com.prinotro.angleeyes.binding.ChoiceBindingBase) object, fieldId);
            case 1 :
                return onChangeChoice1((com.prinotro.angleeyes.binding.ChoiceBindingBase) object, fieldId);
            case 2 :
                return onChangeQuizLv3((QuizLv3ViewModel) object, fieldId);
            case 3 :
                return onChangeQuizLv3State((ChoiceListItemViewModel) object, fieldId);
            case 4 :
                return onChangeChoice4((com.prinotro.angleeyes.binding.ChoiceBindingBase) object, fieldId);
            case 5 :
                return onChangeChoice5((com.prinotro.angleeyes.binding.ChoiceBindingBase) object, fieldId);
            case 6 :
                return onChangeChoice6((com.prinotro.angleeyes.binding.ChoiceBindingBase) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChoice0(com.prinotro.angleeyes.binding.ChoiceBindingBase Choice0, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChoice1(com.prinotro.angleeyes.binding.ChoiceBindingBase Choice1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeQuizLv3(QuizLv3ViewModel QuizLv3, int fieldId) {
        // Property id 0 (all properties) sets 0x4, which rereads everything from this view model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Property id 2 sets only 0x80. For example, flags of 0x80 pass the 0x184 test but fail
        // 0x104 (0x80 & 0x104 = 0), so only titleText is reread and rewritten.
        if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeQuizLv3State(ChoiceListItemViewModel QuizLv3State, int fieldId) {
        // Only the all-properties id 0 is handled. Any other property notification from this
        // object is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChoice4(com.prinotro.angleeyes.binding.ChoiceBindingBase Choice4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChoice5(com.prinotro.angleeyes.binding.ChoiceBindingBase Choice5, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChoice6(com.prinotro.angleeyes.binding.ChoiceBindingBase Choice6, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are snapshotted and cleared under the lock, so bits set during the pass
            // survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String quizListItemViewModelNextText = null;
        android.view.View.OnClickListener quizLv3ViewModelOnClickAndroidViewViewOnClickListener = null;
        ChoiceViewModel quizLv3ViewModelChoice1 = null;
        OptionModel quizLv3ViewModelCurrentQuizOptions = null;
        android.view.View.OnClickListener quizLv3ViewModelOnClickAndroidViewViewOnClickListener1 = null;
        java.lang.String quizListItemViewModelInstrText = null;
        ChoiceViewModel quizLv3ViewModelChoice2 = null;
        ChoiceViewModel quizLv3ViewModelChoice3 = null;
        // Both view models are copied to locals once, so a pass uses one consistent pair even if a
        // setter replaces a field meanwhile.
        QuizLv3ViewModel quizLv3ViewModel = this.quizLv3ViewModel;
        // These defaults matter. With a null view model they stay 0 and false, and 0 is
        // View.VISIBLE, so titleText, nextButton and the image at slot 7 end up visible.
        int quizLv3ViewModelTitleVisibility = 0;
        ChoiceViewModel quizLv3ViewModelChoice4 = null;
        int quizLv3ViewModelResultsVisibility = 0;
        boolean quizLv3ViewModelIsEnabled = false;
        ChoiceListItemViewModel quizListItemViewModel = this.choiceListItemViewModel;
        int quizLv3ViewModelBgrImage = 0;
        Quiz quizLv3ViewModelCurrentQuiz = null;
        java.lang.String quizLv3ViewModelTitle = null;
        java.lang.String quizLv3ViewModelCurrentQuizOptionsHint = null;
        java.lang.String quizLv3ViewModelTitleText = null;
        ChoiceViewModel quizLv3ViewModelChoice5 = null;

        // 0x184 is the full-rebind bit 0x100, plus the property-2 bit 0x80, plus the view model
        // bit 0x4. The inner 0x104 test leaves out 0x80.
        if ((dirtyFlags & 0x184L) != 0) {

            if ((dirtyFlags & 0x104L) != 0) {

                // Every getter is skipped for a null view model, which leaves both listener locals
                // null, so both click handlers are cleared below. The code reads each getChoiceN()
                // result into the local that is later passed to the child named choiceN.
                if (quizLv3ViewModel != null) {
                    // read quizLv3ViewModel.choice2
                    quizLv3ViewModelChoice1 = quizLv3ViewModel.getChoice1();
                    // read quizLv3ViewModel.resultsVisibility
                    quizLv3ViewModelResultsVisibility = quizLv3ViewModel.getResultsVisibility();
                    // read quizLv3ViewModel.choice3
                    quizLv3ViewModelChoice4 = quizLv3ViewModel.getChoice4();
                    // read quizLv3ViewModel.currentQuiz
                    quizLv3ViewModelCurrentQuiz = quizLv3ViewModel.getQuiz();
                    // read quizLv3ViewModel.choice2
                    quizLv3ViewModelChoice2 = quizLv3ViewModel.getChoice2();
                    // read quizLv3ViewModel::onNextQuizClicked
                    quizLv3ViewModelOnClickAndroidViewViewOnClickListener1 = (((mQuizViewModelLv3OnNextQuizClickedAndroidViewViewOnClickListener == null) ? (mQuizViewModelLv3OnNextQuizClickedAndroidViewViewOnClickListener = new OnNextQuizClickListener()) : mQuizViewModelLv3OnNextQuizClickedAndroidViewViewOnClickListener).withValue(quizLv3ViewModel));
                    // read quizLv3ViewModel.choice4
                    quizLv3ViewModelChoice5 = quizLv3ViewModel.getChoice5();
                    // read quizLv3ViewModel.bgrImage
                    quizLv3ViewModelBgrImage = quizLv3ViewModel.getBgrImage();
                    // read quizLv3ViewModel.isEnabled
                    quizLv3ViewModelIsEnabled = quizLv3ViewModel.isEnabled();
                    // read quizLv3ViewModel::onCloseQuizClicked
                    quizLv3ViewModelOnClickAndroidViewViewOnClickListener = (((mQuizViewModelLv3OnCloseQuizClickedAndroidViewViewOnClickListener == null) ? (mQuizViewModelLv3OnCloseQuizClickedAndroidViewViewOnClickListener = new OnCloseQuizClickListener()) : mQuizViewModelLv3OnCloseQuizClickedAndroidViewViewOnClickListener).withValue(quizLv3ViewModel));
                    // read quizLv3ViewModel.titleVisibility
                    quizLv3ViewModelTitleVisibility = quizLv3ViewModel.getTitleVisibility();
                    // read quizLv3ViewModel.choice3
                    quizLv3ViewModelChoice3 = quizLv3ViewModel.getChoice3();
                }


                // read quizLv3ViewModel.currentQuiz.options
                quizLv3ViewModelCurrentQuizOptions = ((quizLv3ViewModelCurrentQuiz != null) ? quizLv3ViewModelCurrentQuiz.getOption() : null);


                // Options are reached through currentQuiz. A null quiz or null options leave title
                // and hint null, and those nulls are still written to counterText and hintText.
                if (quizLv3ViewModelCurrentQuizOptions != null) {
                    // read quizLv3ViewModel.currentQuiz.options.title
                    quizLv3ViewModelTitle = quizLv3ViewModelCurrentQuizOptions.getTitle();
                    // read quizLv3ViewModel.currentQuiz.options.hint
                    quizLv3ViewModelCurrentQuizOptionsHint = quizLv3ViewModelCurrentQuizOptions.getHint();
                }
            }

            // This is read under the outer 0x184 test, so a property-2 change reaches titleText
            // without rereading the rest.
            if (quizLv3ViewModel != null) {
                // read quizLv3ViewModel.titleText
                quizLv3ViewModelTitleText = quizLv3ViewModel.getTitleText();
            }
        }
        // 0x108 is the full-rebind bit plus the list item view model bit. A null list item leaves
        // both strings null.
        if ((dirtyFlags & 0x108L) != 0) {

            if (quizListItemViewModel != null) {
                // read quizListItemViewModel.nextText
                quizListItemViewModelNextText = quizListItemViewModel.getNextText();
                // read quizListItemViewModel.instrText
                quizListItemViewModelInstrText = quizListItemViewModel.getInstrText();
            }
        }
        // This uses the same mask as the reading block above, so every local written here was
        // freshly read in this pass.
        if ((dirtyFlags & 0x104L) != 0) {

            this.closeButton.setOnClickListener(quizLv3ViewModelOnClickAndroidViewViewOnClickListener);
            BindingAdapters.setImageResource(this.mboundView7, quizLv3ViewModelBgrImage);
            // The image at slot 7 and nextButton share resultsVisibility, so they show and hide
            // together.
            this.mboundView7.setVisibility(quizLv3ViewModelResultsVisibility);
            this.nextButton.setOnClickListener(quizLv3ViewModelOnClickAndroidViewViewOnClickListener1);
            this.nextButton.setVisibility(quizLv3ViewModelResultsVisibility);
            BindingAdapters.setButtonEnabled(this.nextButton, quizLv3ViewModelIsEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, quizLv3ViewModelCurrentQuizOptionsHint);
            // counterText shows the quiz options' title. titleText takes a different value, from
            // getTitleText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.counterText, quizLv3ViewModelTitle);
            this.titleText.setVisibility(quizLv3ViewModelTitleVisibility);
            // The getters are numbered one higher than the first two children: choice1 gets
            // choice2, choice2 gets choice2, choice3 gets choice3, choice4 gets choice3, choice5
            // gets choice4. Every child receives the same quiz view model.
            this.choice1.setChoice(quizLv3ViewModelChoice1);
            this.choice1.setQuizViewModel(quizLv3ViewModel);
            this.choice2.setChoice(quizLv3ViewModelChoice2);
            this.choice2.setQuizViewModel(quizLv3ViewModel);
            this.choice3.setChoice(quizLv3ViewModelChoice3);
            this.choice3.setQuizViewModel(quizLv3ViewModel);
            this.choice4.setChoice(quizLv3ViewModelChoice4);
            this.choice4.setQuizViewModel(quizLv3ViewModel);
            this.choice5.setChoice(quizLv3ViewModelChoice5);
            this.choice5.setQuizViewModel(quizLv3ViewModel);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // This is written under 0x184 alone, which matches where its value is read.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, quizLv3ViewModelTitleText);
        }
        if ((dirtyFlags & 0x108L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nextButton, quizListItemViewModelNextText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, quizListItemViewModelInstrText);
        }
        // Each child's pending bindings run here, after its variables were set above, so the
        // choices render in the same pass. This happens on every pass, whatever this binding's own
        // bits are.
        ViewDataBinding.executeBindingsOn(this.choice1);
        ViewDataBinding.executeBindingsOn(this.choice2);
        ViewDataBinding.executeBindingsOn(this.choice3);
        ViewDataBinding.executeBindingsOn(this.choice4);
        ViewDataBinding.executeBindingsOn(this.choice5);
    }
    // Listener Stub Implementations
    public static class OnCloseQuizClickListener implements android.view.View.OnClickListener{
        private QuizLv3ViewModel value;
        public OnCloseQuizClickListener withValue(QuizLv3ViewModel value) {
            this.value = value;
            // The cached listener is repointed at the current view model. A null model returns
            // null, so closeButton gets no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // withValue hands out this instance only for a non-null model, so value is set
            // whenever it is attached.
            this.value.onCloseQuizClicked(arg0); 
        }
    }
    public static class OnNextQuizClickListener implements android.view.View.OnClickListener{
        private QuizLv3ViewModel value;
        public OnNextQuizClickListener withValue(QuizLv3ViewModel value) {
            this.value = value;
            // Same caching and null rule as the close listener, here for nextButton.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is forwarded to onNextQuizClicked on the stored view model.
            this.value.onNextQuizClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
