/*
 * Abstract binding base for a container layout. It holds fixed references to a fragment container,
 * progress bar, content panel and coordinator root, plus a ContainerViewModel variable that
 * subclasses set through setViewModel.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentContainerBinding extends ViewDataBinding {
  public final FrameLayout fragmentContainer;
  public final ProgressBar progressBar;
  public final LinearLayout contentPanel;
  public final CoordinatorLayout rootView;
  protected com.prinotro.angleeyes.ui.quiz.farsighted.ContainerViewModel mViewModel;

  protected FragmentContainerBinding(Object bindingComponent,
      View root, int localFieldCount
      , FrameLayout fragmentContainer
      , ProgressBar progressBar
      , LinearLayout contentPanel
      , CoordinatorLayout rootView
  ) {
    // localFieldCount sizes the observable slots in the data binding base; the views are stored
    // exactly as passed in.
    super(bindingComponent, root, localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.progressBar = progressBar;
    this.contentPanel = contentPanel;
    this.rootView = rootView;
  }

  public abstract void setViewModel(
      com.prinotro.angleeyes.ui.quiz.farsighted.ContainerViewModel viewModel);
}
