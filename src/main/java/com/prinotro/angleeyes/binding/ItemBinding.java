/*
 * Declares typed handles for an item layout built from a card, icon and text views, and four
 * nested choice bindings, plus two view-model slots. The binding work is left to a subclass. The
 * constructor stores each view the subclass located and links each nested choice binding to this
 * binding as its parent. The two abstract setters are where the subclass receives the view models.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final ChoiceItemBinding firstButton;
    @NonNull
    public final ChoiceItemBinding secondButton;
    @NonNull
    public final ChoiceItemBinding thirdButton;
    @NonNull
    public final ChoiceItemBinding fourthButton;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final androidx.cardview.widget.CardView card;
    @NonNull
    public final android.widget.ImageView secondIcon;
    @NonNull
    public final android.widget.TextView secondTitle;
    @NonNull
    public final android.widget.TextView secondSubtitle;
    @NonNull
    public final android.view.View divider;
    /**
     * Set through setItemViewModel by the implementing subclass.
     */
    protected com.prinotro.angleeyes.ui.quiz.ItemViewModel itemViewModel;
    /**
     * Filled through setSession, whose parameter is this detail view model.
     */
    protected com.prinotro.angleeyes.ui.quiz.DashboardStatsViewModel detailViewModel;

    protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout container
        , ChoiceItemBinding firstButton
        , ChoiceItemBinding secondButton
        , ChoiceItemBinding thirdButton
        , ChoiceItemBinding fourthButton
        , android.widget.ImageView icon
        , android.widget.TextView title
        , android.widget.TextView subtitle
        , androidx.cardview.widget.CardView card
        , android.widget.ImageView secondIcon
        , android.widget.TextView secondTitle
        , android.widget.TextView secondSubtitle
        , android.view.View divider
) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.firstButton = firstButton;
        // Marks each nested choice binding as contained in this one, so that the data binding
        // library runs it and passes on the lifecycle owner together with this binding. Each call
        // comes after its field is assigned because it passes the stored field.
        setContainedBinding(this.firstButton);
        this.secondButton = secondButton;
        setContainedBinding(this.secondButton);
        this.thirdButton = thirdButton;
        setContainedBinding(this.thirdButton);
        this.fourthButton = fourthButton;
        setContainedBinding(this.fourthButton);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.card = card;
        this.secondIcon = secondIcon;
        this.secondTitle = secondTitle;
        this.secondSubtitle = secondSubtitle;
        this.divider = divider;
    }

    public abstract void setItemViewModel(@Nullable com.prinotro.angleeyes.ui.quiz.ItemViewModel itemViewModel);

    public abstract void setSession(@Nullable com.prinotro.angleeyes.ui.quiz.DashboardStatsViewModel detailViewModel);
}
