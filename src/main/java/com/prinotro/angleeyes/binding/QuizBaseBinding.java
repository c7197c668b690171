/*
 * Abstract data-binding base for a two-choice quiz screen. A subclass passes in the located views
 * and two included choice bindings, and this constructor stores them as public final fields. The
 * question and answer models arrive through the two abstract setters.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.presbyopia.quiz.DashboardDetailModel;
import com.prinotro.angleeyes.ui.presbyopia.quiz.QuizPresbyopiaViewModel;

public abstract class QuizBaseBinding extends ViewDataBinding {
    public final LinearLayout navContainer;
    public final ChoiceItemBinding2 choiceOneView;
    public final ChoiceItemBinding2 choiceTwoView;
    public final ImageView closeButton;
    public final TextView labelView;
    public final TextView nextButton;
    public final CardView cardView;
    public final TextView leftText;
    public final TextView rightText;
    public final TextView bottomText;
    public final View footerView;
    protected QuizPresbyopiaViewModel questionModel;
    protected DashboardDetailModel answerModel;

    /**
     * Each view is stored by position. A subclass must therefore pass the nav container, both
     * choices, close button, label, next button, card, then the left, right and bottom texts, and
     * finally the footer, in exactly this order.
     */
    protected QuizBaseBinding(Object bindingComponent, View root, int localFieldCount,
                              LinearLayout navContainer,
                              ChoiceItemBinding2 choiceOneView,
                              ChoiceItemBinding2 choiceTwoView, ImageView closeButton, TextView labelView,
                              TextView nextButton, CardView cardView, TextView leftText,
                              TextView rightText, TextView bottomText, View footerView) {
        super(bindingComponent, root, localFieldCount);
        this.navContainer = navContainer;
        this.choiceOneView = choiceOneView;
        // Marks each included choice binding as contained by this one. A rebind that a choice
        // binding requests is then forwarded to this parent instead of running on its own.
        setContainedBinding(this.choiceOneView);
        this.choiceTwoView = choiceTwoView;
        setContainedBinding(this.choiceTwoView);
        this.closeButton = closeButton;
        this.labelView = labelView;
        this.nextButton = nextButton;
        this.cardView = cardView;
        this.leftText = leftText;
        this.rightText = rightText;
        this.bottomText = bottomText;
        this.footerView = footerView;
    }

    public abstract void setQuestionModel(QuizPresbyopiaViewModel newModel);
    public abstract void setSession(DashboardDetailModel answerModel);
}
