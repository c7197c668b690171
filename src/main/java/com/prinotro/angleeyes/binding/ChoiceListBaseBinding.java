/*
 * Declares the shared shape of a bound choice-list layout. It holds public final references to a
 * container, five included choice bindings, the close button, title, next button, question card,
 * the hint, counter and subtitle texts, and a divider, all set once by the constructor. Subclasses
 * implement the two abstract variable setters and can keep the values in the protected fields.
 * Nothing here reads those fields or touches the views.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.quiz.ChoiceListItemViewModel;
import com.prinotro.angleeyes.ui.quiz.QuizLv3ViewModel;

public abstract class ChoiceListBaseBinding extends ViewDataBinding {
	
	public final LinearLayout container;
	
	protected QuizLv3ViewModel quizLv3ViewModel;
	protected ChoiceListItemViewModel choiceListItemViewModel;
	/**
	 * Takes view references the subclass has already located by mapping its layout. The three
	 * leading arguments go straight to ViewDataBinding, where localFieldCount sizes the table of
	 * observed variables.
	 */
	protected ChoiceListBaseBinding(
		final Object bindingComponent, final View root, final int localFieldCount,
		final LinearLayout container, final ChoiceBindingBase choice1,
		final ChoiceBindingBase choice2, final ChoiceBindingBase choice3,
		final ChoiceBindingBase choice4, final ChoiceBindingBase choice5,
		final ImageView closeButton, final TextView titleText, final TextView nextButton,
		final CardView questionCard, final TextView hintText, final TextView counterText,
		final TextView subtitleText, final View divider
	){
		super(bindingComponent, root, localFieldCount);
		this.container = container;
		this.choice1 = choice1;
		// Each included choice binding is registered as contained right after it is stored. Its
		// rebind requests then go through this outer binding instead of being scheduled on their
		// own.
		setContainedBinding(choice1);
		this.choice2 = choice2;
		setContainedBinding(choice2);
		this.choice3 = choice3;
		setContainedBinding(choice3);
		this.choice4 = choice4;
		setContainedBinding(choice4);
		this.choice5 = choice5;
		setContainedBinding(choice5);
		this.closeButton = closeButton;
		this.titleText = titleText;
		this.nextButton = nextButton;
		this.questionCard = questionCard;
		this.hintText = hintText;
		this.counterText = counterText;
		this.subtitleText = subtitleText;
		this.divider = divider;
	}
	
	/**
	 * Both setters accept null; how the value is stored, observed and bound is left to the
	 * subclass.
	 */
	public abstract void setChoiceListViewModel(@Nullable QuizLv3ViewModel viewModel);
	
	public abstract void setSession(@Nullable ChoiceListItemViewModel viewModel);
	
	public final ChoiceBindingBase choice1;
	public final ChoiceBindingBase choice2;
	public final ChoiceBindingBase choice3;
	public final ChoiceBindingBase choice4;
	public final ChoiceBindingBase choice5;
	public final ImageView closeButton;
	public final TextView titleText;
	public final TextView nextButton;
	public final CardView questionCard;
	public final TextView hintText;
	public final TextView counterText;
	public final TextView subtitleText;
	
	public final View divider;
}
