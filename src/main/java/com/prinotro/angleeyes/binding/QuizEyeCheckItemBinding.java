/*
 * Abstract data binding for one eye-check choice row. It holds a single text view plus a
 * ChoiceViewModel item and a FarsightedChoice view model, whose setters the subclass implements.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.ui.quiz.farsighted.FarsightedChoice;

public abstract class QuizEyeCheckItemBinding extends ViewDataBinding {
    protected ChoiceViewModel item;
    protected FarsightedChoice viewModel;
    public final TextView text;

    protected QuizEyeCheckItemBinding(Object bindingComponent, View root, int localFieldCount, TextView text) {
        super(bindingComponent, root, localFieldCount);
        this.text = text;
    }

    public abstract void setChoice(ChoiceViewModel item);

    public abstract void setViewModel(FarsightedChoice viewModel);
}
