/*
 * Declares the shared shape of a bound quiz card layout: an icon, two cards and a divider, held as
 * public final references set once in the constructor. Subclasses implement both variable setters
 * and can keep the values in the two protected fields, which this class never reads.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;
import com.prinotro.angleeyes.ui.quiz.local.DashboardUiState;

public abstract class QuizCardBaseBinding extends ViewDataBinding {
	
	public final View divider;
	
	protected DashboardViewModel quizCardViewModel;
	protected DashboardUiState resultItemViewModel;
	/**
	 * The first three arguments pass straight to ViewDataBinding. The views are stored as
	 * received, so the caller's mapping decides which layout view each one is.
	 */
	protected QuizCardBaseBinding(
		final Object bindingComponent, final View root, final int localFieldCount, final ImageView icon,
		final CardView leftCard, final CardView rightCard, final View divider
	){
		super(bindingComponent, root, localFieldCount);
		this.icon = icon;
		this.leftCard = leftCard;
		this.rightCard = rightCard;
		this.divider = divider;
	}
	
	public abstract void setQuizCardViewModel(@Nullable DashboardViewModel viewModel);
	
	public abstract void setSession(@Nullable DashboardUiState viewModel);
	
	public final CardView leftCard;
	
	public final ImageView icon;
	public final CardView rightCard;
}
