/*
 * Declares the results layout's views (bottom navigation bar, done and play-again text buttons,
 * results card and top panel) and one bound variable, the QuizResultsViewModel summary.
 * ResultsBindingImpl binds the summary's texts and the two buttons' click handlers; the remaining
 * views are only exposed as fields.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

public abstract class ResultsBinding extends ViewDataBinding {
    protected QuizResultsViewModel mSummary;
    public final LinearLayout bottomNavigation;
    public final TextView doneButton;
    public final TextView playAgainButton;
    public final CardView resultsCard;
    public final View topPanel;

    protected ResultsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             LinearLayout bottomNavigation, TextView doneButton, TextView playAgainButton, CardView resultsCard, View topPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.doneButton = doneButton;
        this.playAgainButton = playAgainButton;
        this.resultsCard = resultsCard;
        this.topPanel = topPanel;
    }
    public abstract void setSummary(QuizResultsViewModel summary);
}
