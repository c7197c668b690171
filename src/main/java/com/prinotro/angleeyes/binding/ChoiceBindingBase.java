/*
 * Declares the data-binding shape of one quiz choice row: a public title TextView taken from the
 * inflated layout, and two protected variables, the choice and the level-3 quiz view model, which
 * concrete subclasses assign through the abstract setters before rebinding.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.ui.quiz.QuizLv3ViewModel;

public abstract class ChoiceBindingBase extends ViewDataBinding {
    // views
    public final TextView titleView;

    // variables
    protected ChoiceViewModel item;
    protected QuizLv3ViewModel viewModel;

    protected ChoiceBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = title;
    }
    
    public abstract void setChoice(ChoiceViewModel item);
    public abstract void setQuizViewModel(QuizLv3ViewModel quizViewModel);

}
