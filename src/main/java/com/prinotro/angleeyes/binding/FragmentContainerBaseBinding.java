/*
 * Declares the shared shape of a bound fragment host layout: a frame for fragments, a progress
 * bar, a linear container and a coordinator, all assigned once in the constructor. A subclass
 * implements the single variable setter and can keep its value in the protected field.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.disease.quiz.LoadingViewModel;

public abstract class FragmentContainerBaseBinding extends ViewDataBinding {
	
	public final ProgressBar loading;
	
	protected LoadingViewModel loadingViewModel;
	/**
	 * The first three arguments pass straight to ViewDataBinding. The views are stored as
	 * received, so the caller's mapping decides which layout view fills each slot.
	 */
	protected FragmentContainerBaseBinding(
		final Object bindingComponent, final View root, final int localFieldCount,
		final FrameLayout fragmentContainer, final ProgressBar loading, final LinearLayout container,
		final CoordinatorLayout coordinator
	){
		super(bindingComponent, root, localFieldCount);
		this.fragmentContainer = fragmentContainer;
		this.loading = loading;
		this.container = container;
		this.coordinator = coordinator;
	}
	
	public abstract void setFragmentViewModel(@Nullable LoadingViewModel fragmentViewModel);
	
	public final FrameLayout fragmentContainer;
	public final LinearLayout container;
	
	public final CoordinatorLayout coordinator;
}
