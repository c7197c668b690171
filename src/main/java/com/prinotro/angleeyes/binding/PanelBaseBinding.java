/*
 * Abstract data-binding base that keeps one title TextView, handed in by a subclass, and holds a
 * ChoiceViewModel and a QuizChoice that subclasses receive through the two abstract setters.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.note.ChoiceViewModel;
import com.prinotro.angleeyes.ui.quiz2.QuizChoice;

public abstract class PanelBaseBinding extends ViewDataBinding {

    public final TextView titleView;

    protected ChoiceViewModel lessonModel;

    protected QuizChoice detailModel;

    protected PanelBaseBinding(Object bindingComponent, View root, int localFieldCount,
                            TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setLessonModel(ChoiceViewModel lessonModel);
    public abstract void setQuizChoice(QuizChoice detailModel);
}
