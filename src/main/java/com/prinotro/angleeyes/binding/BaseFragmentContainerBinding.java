/*
 * Abstract base for a binding over a screen with four views: a fragment container, a progress
 * indicator, a content area and a coordinator root. It stores those views as passed in by a
 * subclass, plus one bindable loading model that subclasses apply through setLoadingViewModel.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.quiz2.CardDetailModel;

public abstract class BaseFragmentContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CoordinatorLayout rootLayout;

  /**
   * Holds the current loading model; FragmentContainerBinding3 assigns it in setLoadingViewModel
   * and reads it back while rebinding.
   */
  @Bindable
  protected CardDetailModel mLoadingViewModel;

  protected BaseFragmentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer, ProgressBar loadingIndicator, LinearLayout contentLayout,
      CoordinatorLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.loadingIndicator = loadingIndicator;
    this.contentLayout = contentLayout;
    this.rootLayout = rootLayout;
  }

  public abstract void setLoadingViewModel(@Nullable CardDetailModel loadingViewModel);
}
