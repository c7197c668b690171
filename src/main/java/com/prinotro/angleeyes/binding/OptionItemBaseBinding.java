/*
 * Abstract binding base for a results option item: it exposes the card, container, divider and the
 * play-again and done text views as public final fields and holds a nullable QuizResultsViewModel
 * that subclasses set through setItemViewModel. The constructor forwards component, root and
 * observable-field count to ViewDataBinding, then assigns each view from its parameter.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

public abstract class OptionItemBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CardView card;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView playAgainButton;
    @NonNull
    public final TextView doneButton;
    // variables
    @Nullable
    protected QuizResultsViewModel itemViewModel;

    /**
     * The parameter order (container, done, play again, card, divider) differs from the field
     * order. Subclasses must follow the parameter order.
     */
    protected OptionItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
                                    , LinearLayout container
                                    , TextView doneButton
                                    , TextView playAgainButton
                                    , CardView card
                                    , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.doneButton = doneButton;
        this.playAgainButton = playAgainButton;
        this.card = card;
        this.divider = divider;
    }

    /**
     * Subclasses decide how the model drives the views; the annotation permits null.
     */
    public abstract void setItemViewModel(@Nullable QuizResultsViewModel itemViewModel);
}
