package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.quiz.ChoiceViewModel;

/**
 * Base for a choice row with one text view. Subclasses store the choice in choiceTextModel and the
 * ChoiceViewModel in choiceViewModel.
 */
public abstract class ChoiceItemBinding3 extends ViewDataBinding {
    protected com.prinotro.angleeyes.note.ChoiceViewModel choiceTextModel;

    public final TextView choiceTextView;

    protected ChoiceItemBinding3(Object _bindingComponent, View _root, int _localFieldCount
            , TextView choiceTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.choiceTextView = choiceTextView;
    }

    protected ChoiceViewModel choiceViewModel;

    public abstract void setChoiceText(@Nullable com.prinotro.angleeyes.note.ChoiceViewModel choiceText);

    public abstract void setChoiceViewModel(@Nullable ChoiceViewModel choiceViewModel);


}
