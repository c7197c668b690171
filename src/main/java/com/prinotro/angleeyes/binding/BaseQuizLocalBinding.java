/*
 * Abstract base for a second two-choice quiz screen binding, shaped like
 * BaseQuizFarsightedBinding. It differs in having a plain container layout, QuizItemBinding
 * choices and other bindable variables: a QuizLocalViewModel and a DashboardUiState that is set
 * through setSession. The constructor stores the views a subclass passes in and links both
 * included choice bindings to this one. Subclasses implement the two setters to apply the
 * variables.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.quiz.local.DashboardUiState;
import com.prinotro.angleeyes.ui.quiz.local.QuizLocalViewModel;

public abstract class BaseQuizLocalBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final QuizItemBinding firstChoice;

  @NonNull
  public final QuizItemBinding secondChoice;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final CardView questionCard;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View topPanel;

  @Bindable
  protected QuizLocalViewModel mQuizLocalViewModel;

  /**
   * The state object assigned through setSession, whose name does not follow this field's name.
   */
  @Bindable
  protected DashboardUiState mQuizLocalItem;

  protected BaseQuizLocalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, QuizItemBinding firstChoice, QuizItemBinding secondChoice,
      ImageView closeButton, TextView labelText, TextView nextButton, CardView questionCard,
      TextView hintText, TextView titleText, TextView subtitleText, View topPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.firstChoice = firstChoice;
    // Links the included first-choice binding to this binding as its container, and the next call
    // does the same for the second, so both are treated as parts of this layout's binding.
    setContainedBinding(this.firstChoice);
    this.secondChoice = secondChoice;
    setContainedBinding(this.secondChoice);
    this.closeButton = closeButton;
    this.labelText = labelText;
    this.nextButton = nextButton;
    this.questionCard = questionCard;
    this.hintText = hintText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.topPanel = topPanel;
  }

  public abstract void setQuizLocalViewModel(@Nullable QuizLocalViewModel quizLocalViewModel);

  public abstract void setSession(@Nullable DashboardUiState quizLocalItem);
}
