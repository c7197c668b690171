/*
 * Declares the shared shape of a bound result item layout: a container, done and play-again text
 * buttons, a card and a divider. These are public final references set once in the constructor,
 * and the single variable setter is left to subclasses.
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
 * Holds the views of one result item. The protected field keeps the QuizResultsViewModel supplied
 * through the abstract setter.
 */
public abstract class ResultItemBaseBinding extends ViewDataBinding {
	
	public final LinearLayout container;
	
	protected QuizResultsViewModel resultItemViewModel;
	/**
	 * The first three arguments go straight to ViewDataBinding. The views are stored as received,
	 * so the caller's mapping decides which layout view fills each slot.
	 */
	protected ResultItemBaseBinding(
		final Object bindingComponent, final View root, final int localFieldCount,
		final LinearLayout container, final TextView doneButton, final TextView playAgainButton,
		final CardView card, final View divider
	){
		super(bindingComponent, root, localFieldCount);
		this.container = container;
		this.doneButton = doneButton;
		this.playAgainButton = playAgainButton;
		this.card = card;
		this.divider = divider;
	}
	
	public abstract void setResultViewModel(@Nullable QuizResultsViewModel viewModel);
	
	public final TextView doneButton;
	public final TextView playAgainButton;
	public final CardView card;
	
	public final View divider;
}
