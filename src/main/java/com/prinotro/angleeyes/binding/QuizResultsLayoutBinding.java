/*
 * Abstract binding base for a quiz results layout. It holds fixed references to the bottom
 * navigation, done and play-again buttons, results card and top panel, plus a QuizResultsViewModel
 * variable set through setResults.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class QuizResultsLayoutBinding extends ViewDataBinding {
  public final LinearLayout bottomNavigation;
  public final TextView doneButton;
  public final TextView playAgainButton;
  public final CardView resultsCard;
  public final View topPanel;
  protected com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel mResults;

  protected QuizResultsLayoutBinding(Object bindingComponent,
      View root, int localFieldCount
      , LinearLayout bottomNavigation
      , TextView doneButton
      , TextView playAgainButton
      , CardView resultsCard
      , View topPanel
  ) {
    // The subclass supplies the resolved views and the observable slot count; this constructor
    // only stores them.
    super(bindingComponent, root, localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.doneButton = doneButton;
    this.playAgainButton = playAgainButton;
    this.resultsCard = resultsCard;
    this.topPanel = topPanel;
  }

  public abstract void setResults(
      com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel results);
}
