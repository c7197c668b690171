/*
 * Declares the same five views and the same QuizResultsViewModel summary variable as
 * ResultsBinding, with identical field names and constructor order: bottom navigation, done
 * button, play-again button, results card and top panel. setSummary is left to a subclass. The
 * constructor stores the view references after passing the component, root and local field count
 * to ViewDataBinding.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

public abstract class SummaryBinding extends ViewDataBinding {
    protected QuizResultsViewModel mSummary;
    public final LinearLayout bottomNavigation;
    public final TextView doneButton;
    public final TextView playAgainButton;
    public final CardView resultsCard;
    public final View topPanel;

    protected SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
