/*
 * Declares the base binding for a single choice row, made of one TextView and two variables: a
 * QuizPresbyopiaViewModel for the question and a ChoiceViewModel for the choice, each with its own
 * abstract setter.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.ui.presbyopia.quiz.QuizPresbyopiaViewModel;

public abstract class ChoiceItemBinding2 extends ViewDataBinding {
    // views
    public final TextView text;
    // variables
    protected QuizPresbyopiaViewModel mItem;
    protected ChoiceViewModel mChoice;

    protected ChoiceItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }
    /**
     * ChoiceItemBindingImpl2 stores this value in mItem.
     */
    public abstract void setQuestionModel(@Nullable QuizPresbyopiaViewModel questionModel);
    public abstract void setChoice(@Nullable ChoiceViewModel choice);
}
