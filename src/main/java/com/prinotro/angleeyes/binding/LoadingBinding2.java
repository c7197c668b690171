/*
 * Declares the views of a layout with a content frame, a progress bar, a bottom panel and a
 * coordinator root, plus a ChoiceListItemViewModel variable. A subclass passes in the inflated
 * views through the constructor and implements setViewModel.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LoadingBinding2 extends ViewDataBinding {

    public final FrameLayout contentFrame;
    public final ProgressBar progressBar;
    public final LinearLayout bottomPanel;
    public final CoordinatorLayout rootLayout;
    protected com.prinotro.angleeyes.ui.quiz.ChoiceListItemViewModel viewModel;

    protected LoadingBinding2(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout contentFrame, ProgressBar progressBar, LinearLayout bottomPanel, CoordinatorLayout rootLayout) {
        // _localFieldCount is the number of observable slots that the subclass registers for
        // change notifications.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentFrame = contentFrame;
        this.progressBar = progressBar;
        this.bottomPanel = bottomPanel;
        this.rootLayout = rootLayout;
    }

    public abstract void setViewModel(com.prinotro.angleeyes.ui.quiz.ChoiceListItemViewModel viewModel);
}
