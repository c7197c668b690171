/*
 * Declares the base binding for a quiz screen. It holds a container, five included choice
 * bindings, and the icon, text, card and divider views of a question, plus CardDetailModel and
 * QuizChoice variables set through setSession and setQuiz. The constructor stores each included
 * binding and links it to this binding right away, so the children are tied to the parent from
 * construction on.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.quiz2.CardDetailModel;
import com.prinotro.angleeyes.ui.quiz2.QuizChoice;

public abstract class QuizBinding extends ViewDataBinding {
    // views
    public final LinearLayout container;
    /**
     * Each choice slot is a separate included binding with its own variables, and this class only
     * holds the reference.
     */
    public final PanelBaseBinding choice1Layout;
    public final PanelBaseBinding choice2Layout;
    public final PanelBaseBinding choice3Layout;
    public final PanelBaseBinding choice4Layout;
    public final PanelBaseBinding choice5Layout;
    public final ImageView icon;
    public final TextView titleText;
    public final TextView subtitleText;
    public final CardView card;
    public final TextView hintText;
    public final TextView nextText;
    public final TextView counterText;
    public final View divider;
    // variables
    protected CardDetailModel mQuestion;
    protected QuizChoice mQuiz;

    /**
     * The parent constructor receives the observed field count, while the views and child bindings
     * are stored here in declaration order.
     */
    protected QuizBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container, PanelBaseBinding choice1Layout, PanelBaseBinding choice2Layout, PanelBaseBinding choice3Layout
        , PanelBaseBinding choice4Layout, PanelBaseBinding choice5Layout, ImageView icon, TextView titleText
        , TextView subtitleText, CardView card, TextView hintText, TextView nextText
        , TextView counterText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.choice1Layout = choice1Layout;
        // setContainedBinding makes this binding the container of the child, so a rebind the child
        // requests is scheduled through this binding.
        setContainedBinding(this.choice1Layout);
        this.choice2Layout = choice2Layout;
        setContainedBinding(this.choice2Layout);
        this.choice3Layout = choice3Layout;
        setContainedBinding(this.choice3Layout);
        this.choice4Layout = choice4Layout;
        setContainedBinding(this.choice4Layout);
        this.choice5Layout = choice5Layout;
        setContainedBinding(this.choice5Layout);
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.card = card;
        this.hintText = hintText;
        this.nextText = nextText;
        this.counterText = counterText;
        this.divider = divider;
    }
    /**
     * Accepts null for either variable, as the annotations mark.
     */
    public abstract void setSession(@Nullable CardDetailModel Question);
    public abstract void setQuiz(@Nullable QuizChoice Quiz);
}
