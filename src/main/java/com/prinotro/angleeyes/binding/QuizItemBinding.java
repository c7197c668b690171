package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.ui.quiz.local.QuizLocalViewModel;

/**
 * Same view shape as ChoiceItemBinding, a single label, but the choice here is a
 * QuizLocalViewModel rather than an ItemViewModel.
 */
public abstract class QuizItemBinding extends ViewDataBinding {
    protected ChoiceViewModel mQuizBaseViewModel;
    protected QuizLocalViewModel mChoice;
    public final TextView label;

    protected QuizItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }
    public abstract void setQuizBaseViewModel(ChoiceViewModel quizBaseViewModel);

    public abstract void setViewModel(QuizLocalViewModel choice);
}
