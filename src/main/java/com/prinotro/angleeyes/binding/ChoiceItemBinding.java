package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.ui.quiz.ItemViewModel;

/**
 * Card layout for one quiz choice; the label's text comes from the choice and its click state from
 * the shared view model.
 */
public abstract class ChoiceItemBinding extends ViewDataBinding {
    protected ChoiceViewModel mChoice;
    protected ItemViewModel mQuizViewModel;
    public final TextView label;

    protected ChoiceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }
    public abstract void setChoice(ChoiceViewModel choice);

    public abstract void setQuizViewModel(ItemViewModel quizViewModel);
}
