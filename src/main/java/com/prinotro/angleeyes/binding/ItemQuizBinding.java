/*
 * Abstract binding base that takes the quiz item's views from a subclass constructor and exposes
 * them as public final fields, while the subclass implements setItemModel and reads the stored
 * itemModel when it binds.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

/**
 * Holds a quiz list item: a container, Done and Play again buttons, card and spacer. It is bound
 * from a single QuizResultsViewModel.
 */
public abstract class ItemQuizBinding extends ViewDataBinding {

  /**
   * Protected so that the implementing subclass can read it while binding; it holds null until a
   * model is stored.
   */
  protected QuizResultsViewModel itemModel;

  public final LinearLayout container;

  public final TextView doneButton;

  public final TextView playAgainButton;

  public final CardView cardView;

  public final View spacer;

  protected ItemQuizBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout container, android.widget.TextView doneButton,
      android.widget.TextView playAgainButton, androidx.cardview.widget.CardView cardView,
      android.view.View spacer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.doneButton = doneButton;
    this.playAgainButton = playAgainButton;
    this.cardView = cardView;
    this.spacer = spacer;
  }

  public abstract void setItemModel(@Nullable QuizResultsViewModel itemModel);

}
