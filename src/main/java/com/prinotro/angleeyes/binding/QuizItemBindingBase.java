/*
 * Abstract data-binding base for a quiz results layout, holding its container, done and play-again
 * buttons, card and divider views as final public fields, plus the results view model that a
 * subclass assigns through setViewModel.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

public abstract class QuizItemBindingBase extends ViewDataBinding {
    // views
    public final LinearLayout container;
    public final TextView doneButton;
    public final TextView playAgainButton;
    public final CardView cardView;
    public final View divider;

    // variables
    protected QuizResultsViewModel viewModel;

    /**
     * Forwards the binding component, root view and observed-field count to ViewDataBinding, then
     * stores each view exactly as the subclass passed it.
     */
    protected QuizItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                  LinearLayout container,
                                  TextView doneButton,
                                  TextView playAgainButton,
                                  CardView cardView,
                                  View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.doneButton = doneButton;
        this.playAgainButton = playAgainButton;
        this.cardView = cardView;
        this.divider = divider;

    }

    public abstract void setViewModel(QuizResultsViewModel quizResultsViewModel);
}
