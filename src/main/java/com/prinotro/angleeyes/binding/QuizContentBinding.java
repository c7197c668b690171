/*
 * Declares the views of a quiz content layout: a question card with title, subtitle, hint, counter
 * and next texts, a close button, a top panel, a bottom navigation bar and five included choice
 * rows. A subclass passes in the inflated views through the constructor and implements setSession
 * and setQuestionModel, which take a ContainerViewModel and a ChoiceViewModel.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class QuizContentBinding extends ViewDataBinding {

    public final LinearLayout bottomNavigation;
    /**
     * The five included rows all share the ChoiceItemBinding3 type and differ only in which slot
     * of the layout they fill.
     */
    public final ChoiceItemBinding3 choiceFirst;
    public final ChoiceItemBinding3 choiceSecond;
    public final ChoiceItemBinding3 choiceThird;
    public final ChoiceItemBinding3 choiceFourth;
    public final ChoiceItemBinding3 choiceFifth;
    public final ImageView closeButton;
    public final TextView questionTitle;
    public final TextView questionSubtitle;
    public final CardView questionCard;
    public final TextView hintText;
    public final TextView nextText;
    public final TextView counterText;
    public final View topPanel;
    protected com.prinotro.angleeyes.ui.quiz.ContainerViewModel choiceModel;
    /**
     * This ChoiceViewModel comes from the ui.quiz package, not the note package used by the other
     * bindings in this package.
     */
    protected com.prinotro.angleeyes.ui.quiz.ChoiceViewModel questionModel;

    protected QuizContentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout bottomNavigation, ChoiceItemBinding3 choiceFirst, ChoiceItemBinding3 choiceSecond, ChoiceItemBinding3 choiceThird, ChoiceItemBinding3 choiceFourth, ChoiceItemBinding3 choiceFifth, ImageView closeButton, TextView questionTitle, TextView questionSubtitle, CardView questionCard, TextView hintText, TextView nextText, TextView counterText, View topPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.choiceFirst = choiceFirst;
        // Each row is registered with this binding as its container right after it is stored, so a
        // rebind requested by a row is routed through this binding.
        setContainedBinding(choiceFirst);
        this.choiceSecond = choiceSecond;
        setContainedBinding(choiceSecond);
        this.choiceThird = choiceThird;
        setContainedBinding(choiceThird);
        this.choiceFourth = choiceFourth;
        setContainedBinding(choiceFourth);
        this.choiceFifth = choiceFifth;
        setContainedBinding(choiceFifth);
        this.closeButton = closeButton;
        this.questionTitle = questionTitle;
        this.questionSubtitle = questionSubtitle;
        this.questionCard = questionCard;
        this.hintText = hintText;
        this.nextText = nextText;
        this.counterText = counterText;
        this.topPanel = topPanel;
    }

    /**
     * Takes a ContainerViewModel, the same type as the choiceModel field, despite the method name.
     */
    public abstract void setSession(com.prinotro.angleeyes.ui.quiz.ContainerViewModel choiceModel);

    public abstract void setQuestionModel(com.prinotro.angleeyes.ui.quiz.ChoiceViewModel questionModel);
}
