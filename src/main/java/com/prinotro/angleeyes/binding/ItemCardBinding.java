/*
 * Abstract binding base for a card item. A subclass passes in an image, two cards and a divider,
 * which are exposed as public views. The base also keeps two protected model fields and declares
 * their setters for the subclass to implement.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.quiz2.CardDetailModel;
import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;

public abstract class ItemCardBinding extends ViewDataBinding {
    protected DashboardViewModel firstModel;

    protected CardDetailModel secondModel;

    public final ImageView imageView;

    public final CardView firstCard;

    public final CardView secondCard;

    public final View divider;

    protected ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView imageView
            , androidx.cardview.widget.CardView firstCard
            , androidx.cardview.widget.CardView secondCard
            , android.view.View divider
    ) {
        // The local field count is passed straight to ViewDataBinding, which sizes its observer
        // slots from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.divider = divider;
    }

    public abstract void setFirstModel(@Nullable DashboardViewModel firstModel);

    public abstract void setSession(@Nullable CardDetailModel secondModel);

}
