package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.ui.quiz.local.QuizLocalViewModel;

/**
 * Same view shape as ChoiceItemBinding, a single label, but the view model here is a
 * QuizLocalViewModel rather than an ItemViewModel.
 */
public abstract class QuizItemBinding extends ViewDataBinding {
    protected ChoiceViewModel mChoice;
    protected QuizLocalViewModel mViewModel;
    public final TextView label;

    protected QuizItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }
    public abstract void setChoice(ChoiceViewModel choice);

    public abstract void setViewModel(QuizLocalViewModel viewModel);
}
