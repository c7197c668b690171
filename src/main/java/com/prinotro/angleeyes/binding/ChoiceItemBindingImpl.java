/*
 * Shows one quiz choice on a card: the label gets the choice's text, the card background gets the
 * color the item view model computes for that choice, and the label's click listener and enabled
 * state follow whether the view model reports the question answered. Setters and observed
 * view-model changes set bits in mDirtyFlags and request a rebind. executeBindings then takes
 * those bits and updates only the views they cover.
 */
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
        // Both tables are null because mapBindings finds the card root and the label by their
        // binding tags alone. No view here is looked up by id or comes from an included layout.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final CardView mboundView0;
    // listeners
    private ChoiceClickListener mQuizViewModelOnChoiceClickedAndroidViewViewOnClickListener;

    public ChoiceItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ChoiceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            );
        // Clearing the tags drops the binding markers mapBindings used to find these views, and
        // executeBindings later reuses the label's tag to hold the bound choice.
        this.label.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because 0x4 alone passes each of the masks 0x7, 0x6
                // and 0x5 tested in executeBindings, so every view is refreshed.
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
    public void setChoice(ChoiceViewModel Choice) {
        this.mChoice = Choice;
        synchronized(this) {
            // Bit 0x2 drives the text, the label tag and the card color. The choice itself is not
            // registered for observation.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setQuizViewModel(ItemViewModel QuizViewModel) {
        // Moves the slot 0 observer onto the new view model and drops it from any previous one.
        // Later change notifications from this view model then arrive in onFieldChange with
        // localFieldId 0.
        updateRegistration(0, QuizViewModel);
        this.mQuizViewModel = QuizViewModel;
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
                return onQuizViewModelChanged((ItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onQuizViewModelChanged(ItemViewModel QuizViewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 signals a change to the whole object, and returning true makes the base
            // class request a rebind. Any other field id is ignored and causes no rebind.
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
            // Taking and clearing the bits inside the lock means a setter that runs during this
            // pass leaves fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        ChoiceViewModel choice = mChoice;
        ItemViewModel quizViewModel = mQuizViewModel;
        ChoiceClickListener quizViewModelOnChoiceClicked = null;
        String choiceText = null;
        boolean quizViewModelNotAnswered;
        int choiceColor;

        // Mask 0x7 is any of quizViewModel (0x1), choice (0x2) or invalidateAll (0x4); 0x6
        // narrows to the text part and 0x5 to the view-model part.
        if ((dirtyFlags & 0x7L) != 0) {
            // read choice.getText()
            choiceText = ((dirtyFlags & 0x6L) != 0 && choice != null) ? choice.getText() : null;
            if ((dirtyFlags & 0x5L) != 0) {
                boolean quizViewModelAnswered;
                if (quizViewModel != null) {
                    // read quizViewModel.isAnswered()
                    quizViewModelAnswered = quizViewModel.isAnswered();
                    // read quizViewModel::onChoiceClicked
                    quizViewModelOnChoiceClicked = (((mQuizViewModelOnChoiceClickedAndroidViewViewOnClickListener == null) ? (mQuizViewModelOnChoiceClickedAndroidViewViewOnClickListener = new ChoiceClickListener()) : mQuizViewModelOnChoiceClickedAndroidViewViewOnClickListener).withValue(quizViewModel));
                }
                else {
                    // A missing view model leaves the label enabled with no click listener.
                    quizViewModelOnChoiceClicked = null;
                    quizViewModelAnswered = false;
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(quizViewModelAnswered) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // The label stays tappable only while the question is unanswered. Once
                // isAnswered() returns true the label is disabled, so Android delivers no further
                // clicks to it.
                quizViewModelNotAnswered = !quizViewModelAnswered;
            }
            else {
                // Example: with dirtyFlags 0x2 only the choice changed, and 0x2 & 0x5 is 0. This
                // placeholder is never applied, because the enabled-state block below is skipped.
                quizViewModelNotAnswered = false;
            }
            // Color depends on both objects, so it is recomputed on any flag; with no view model it is
            // 0, a fully transparent card.
            if (quizViewModel != null) {
                // read quizViewModel.getChoiceColor(choice)
                choiceColor = quizViewModel.getChoiceColor(choice);
            }
            else {
                choiceColor = 0;
            }
        }
        else {
            quizViewModelOnChoiceClicked = null;
            choiceColor = 0;
            quizViewModelNotAnswered = false;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The label's tag follows choice and is set together with the text.
            this.label.setTag(choice);
            // The adapter leaves the label untouched when the new text equals the current one.
            TextViewBindingAdapter.setText(this.label, choiceText);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.label.setOnClickListener(quizViewModelOnChoiceClicked);
            this.label.setEnabled(quizViewModelNotAnswered);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView0.setCardBackgroundColor(choiceColor);
        }
    }
    /**
     * One instance is cached in the binding and retargeted on each rebind. withValue returns null
     * for a null view model, so the label gets no listener rather than one holding null.
     */
    public static class ChoiceClickListener implements View.OnClickListener{
        private ItemViewModel value;
        public ChoiceClickListener withValue(ItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the tapped label itself, whose tag holds the bound choice.
            this.value.onChoiceClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): quizViewModel
        flag 1 (0x2L): choice
        flag 2 (0x4L): null
        flag 3 (0x8L): !quizViewModel.isAnswered()
        flag 4 (0x10L): quizViewModel.isAnswered()
    flag mapping end*/
}
