/*
 * Abstract data-binding base for a card layout. It keeps an icon, two cards and a divider, handed
 * in by a subclass, as public final fields, and holds a dashboard model and a choice item model
 * that subclasses receive through the two abstract setters.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.quiz.ChoiceListItemViewModel;
import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;

public abstract class CardBaseBinding extends ViewDataBinding {

    public final CardView secondCard;
    public final ImageView iconView;
    protected DashboardViewModel cardModel;

    protected ChoiceListItemViewModel detailModel;
    public final CardView primaryCard;
    public final View dividerView;

    /**
     * The argument order is icon, primary card, secondary card, divider. The secondaryCard
     * argument is stored in secondCard.
     */
    protected CardBaseBinding(Object bindingComponent, View root, int localFieldCount,
                              ImageView iconView,
                              CardView primaryCard, CardView secondaryCard, View dividerView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.primaryCard = primaryCard;
        this.secondCard = secondaryCard;
        this.dividerView = dividerView;
    }

    public abstract void setCardModel(DashboardViewModel cardModel);
    public abstract void setSession(ChoiceListItemViewModel detailModel);
}
