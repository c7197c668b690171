/*
 * Declares typed handles for a quiz results layout and its view-model slot, and leaves the binding
 * work to a subclass. The subclass passes in the located views, which are kept in public final
 * fields, and implements setQuizResultsViewModel.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

public abstract class QuizResultsBinding3 extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout bottomNavigation;
    @NonNull
    public final android.widget.TextView doneButton;
    @NonNull
    public final android.widget.TextView playAgainButton;
    @NonNull
    public final androidx.cardview.widget.CardView resultsCardView;
    @NonNull
    public final android.view.View topPanel;
    /**
     * The results view model last given to setQuizResultsViewModel. The subclass reads it when it
     * rebinds the texts and the button listeners.
     */
    protected QuizResultsViewModel quizResultsViewModel;

    protected QuizResultsBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout bottomNavigation
        , android.widget.TextView doneButton
        , android.widget.TextView playAgainButton
        , androidx.cardview.widget.CardView resultsCardView
        , android.view.View topPanel
) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.doneButton = doneButton;
        this.playAgainButton = playAgainButton;
        this.resultsCardView = resultsCardView;
        this.topPanel = topPanel;
    }

    public abstract void setQuizResultsViewModel(@Nullable QuizResultsViewModel quizResultsViewModel);
}
