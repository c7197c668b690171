/*
 * Declares the base binding for a results panel made of a container, done and play-again buttons,
 * a card and a divider, plus a QuizResultsViewModel variable that subclasses must accept through
 * setOption.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

public abstract class QuizOptionBinding extends ViewDataBinding {
        
    // variables
    protected QuizResultsViewModel mOption;
    // views
    public final LinearLayout container;
    public final TextView doneButton;
    public final TextView playAgainButton;
    public final CardView card;
    public final View divider;
    /**
     * ViewDataBinding first records the binding component, root and observed field count, then the
     * views that a subclass passes in are stored.
     */
    protected QuizOptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container, TextView doneButton, TextView playAgainButton, CardView card
        , View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.doneButton = doneButton;
        this.playAgainButton = playAgainButton;
        this.card = card;
        this.divider = divider;
    }
    /**
     * Accepts null, as the annotation marks.
     */
    public abstract void setOption(@Nullable QuizResultsViewModel Option);
}
