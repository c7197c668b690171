package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.ui.quiz.ItemViewModel;

public class ChoiceItemBindingImpl extends ChoiceItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final CardView mboundView0;
    // listeners
    private ChoiceClickListener mQuizBaseViewModelLv4OnChoiceClickedAndroidViewViewOnClickListener;

    public ChoiceItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the card root, 1 the label; no views are found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ChoiceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            );
        this.label.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setChoice(ChoiceViewModel QuizBaseViewModel) {
        // No registration is made, so later property changes on this object do not rebind; only
        // calling this setter again refreshes text and color.
        this.mQuizBaseViewModel = QuizBaseViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setQuizViewModel(ItemViewModel Choice) {
        // Observed in slot 0, so a whole-object change re-evaluates listener, enabled state and
        // color.
        updateRegistration(0, Choice);
        this.mChoice = Choice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setChoice((ChoiceViewModel) variable);
        } else if (14 == variableId) {
            setQuizViewModel((ItemViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChoiceChanged((ItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChoiceChanged(ItemViewModel Choice, int fieldId) {
        switch (fieldId) {
            case 0:
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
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
        ChoiceViewModel quizBaseViewModel = mQuizBaseViewModel;
        ItemViewModel choice = mChoice;
        ChoiceClickListener choiceOnChoiceClicked = null;
        String quizBaseViewModelText = null;
        boolean choiceNotAnswered;
        int choiceColor;

        // Mask 0x7 is any of choice (0x1), quizBaseViewModel (0x2) or invalidateAll (0x4); 0x6
        // narrows to the text part and 0x5 to the choice part.
        if ((dirtyFlags & 0x7L) != 0) {
            // read quizBaseViewModel.getText()
            quizBaseViewModelText = ((dirtyFlags & 0x6L) != 0 && quizBaseViewModel != null) ? quizBaseViewModel.getText() : null;
            if ((dirtyFlags & 0x5L) != 0) {
                boolean choiceAnswered;
                if (choice != null) {
                    // read choice.isAnswered()
                    choiceAnswered = choice.isAnswered();
                    // read choice::onChoiceClicked
                    choiceOnChoiceClicked = (((mQuizBaseViewModelLv4OnChoiceClickedAndroidViewViewOnClickListener == null) ? (mQuizBaseViewModelLv4OnChoiceClickedAndroidViewViewOnClickListener = new ChoiceClickListener()) : mQuizBaseViewModelLv4OnChoiceClickedAndroidViewViewOnClickListener).withValue(choice));
                }
                else {
                    // A missing choice leaves the label enabled with no click listener.
                    choiceOnChoiceClicked = null;
                    choiceAnswered = false;
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(choiceAnswered) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                choiceNotAnswered = !choiceAnswered;
            }
            else {
                choiceNotAnswered = false;
            }
            // Color depends on both objects, so it is recomputed on any flag; with no choice it is
            // 0, a fully transparent card.
            if (choice != null) {
                // read choice.getChoiceColor(quizBaseViewModel)
                choiceColor = choice.getChoiceColor(quizBaseViewModel);
            }
            else {
                choiceColor = 0;
            }
        }
        else {
            choiceOnChoiceClicked = null;
            choiceColor = 0;
            choiceNotAnswered = false;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The label's tag follows quizBaseViewModel and is set together with the text.
            this.label.setTag(quizBaseViewModel);
            TextViewBindingAdapter.setText(this.label, quizBaseViewModelText);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.label.setOnClickListener(choiceOnChoiceClicked);
            this.label.setEnabled(choiceNotAnswered);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView0.setCardBackgroundColor(choiceColor);
        }
    }
    public static class ChoiceClickListener implements View.OnClickListener{
        private ItemViewModel value;
        public ChoiceClickListener withValue(ItemViewModel value) {
            this.value = value;
            // Returns null for a null value so setOnClickListener clears the listener; listeners
            // attached here therefore never call onClick with a null value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onChoiceClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): choice
        flag 1 (0x2L): quizBaseViewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): !choice.isAnswered()
        flag 4 (0x10L): choice.isAnswered()
    flag mapping end*/
}
