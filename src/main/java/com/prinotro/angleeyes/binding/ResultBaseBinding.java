/*
 * Abstract data-binding base that passes the binding component, root and local field count to
 * ViewDataBinding, then stores the views handed in by a subclass as public final fields. It
 * applies no values or listeners itself.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

/**
 * Base for result bindings. It keeps five views in constructor order: container, done, play again,
 * card and action view. Subclasses store actionModel through setActionModel.
 */
public abstract class ResultBaseBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final TextView doneButton;
    public final TextView playAgainButton;
    public final CardView cardView;
    public final View actionView;
    protected QuizResultsViewModel actionModel;

    /**
     * localFieldCount sets how many observable slots, indexed from 0, a subclass can register with
     * updateRegistration.
     */
    protected ResultBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                LinearLayout container, TextView doneButton, TextView playAgainButton,
                                CardView cardView, View actionView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.doneButton = doneButton;
        this.playAgainButton = playAgainButton;
        this.cardView = cardView;
        this.actionView = actionView;
    }

    public abstract void setActionModel(QuizResultsViewModel result);
}
