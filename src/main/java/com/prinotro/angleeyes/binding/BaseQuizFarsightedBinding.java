/*
 * Abstract base for a two-choice quiz screen binding. It keeps the layout's navigation bar, two
 * included choice-item bindings, the close and next controls, the question card, the text views
 * and the top panel. It also holds two bindable variables: a session container model and a choice
 * view model. The constructor stores every view the subclass passes and links each included choice
 * binding to this one. Subclasses such as QuizFarsightedBinding implement setSession and
 * setViewModel to push values into these views.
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

import com.prinotro.angleeyes.ui.quiz.farsighted.ContainerViewModel;
import com.prinotro.angleeyes.ui.quiz.farsighted.FarsightedChoice;

public abstract class BaseQuizFarsightedBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomNavigation;

  @NonNull
  public final QuizEyeCheckItemBinding firstChoice;

  @NonNull
  public final QuizEyeCheckItemBinding secondChoice;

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
  protected ContainerViewModel mQuizItem;

  @Bindable
  protected FarsightedChoice mViewModel;

  protected BaseQuizFarsightedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomNavigation, QuizEyeCheckItemBinding firstChoice,
      QuizEyeCheckItemBinding secondChoice, ImageView closeButton, TextView labelText,
      TextView nextButton, CardView questionCard, TextView hintText, TextView titleText,
      TextView subtitleText, View topPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.firstChoice = firstChoice;
    // Makes this binding the container of the included first-choice binding, so that binding is
    // handled as part of this one rather than on its own; the second choice is linked the same way
    // just below.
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

  public abstract void setSession(@Nullable ContainerViewModel quizItem);

  public abstract void setViewModel(@Nullable FarsightedChoice viewModel);
}
