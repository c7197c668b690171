/*
 * Abstract data binding for the presbyopia dashboard layout. It holds the arrow image, the
 * instructions and start-game cards and the top panel as final view references. It also holds a
 * protected DashboardViewModel item that a subclass fills in.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;

public abstract class DashboardPresbyopiaBinding extends ViewDataBinding {
    protected DashboardViewModel item;
    public final ImageView arrow;
    public final CardView instructionsCard;
    public final CardView startGameCard;
    public final View topPanel;

    /**
     * The views arrive already cast from the subclass, and localFieldCount passes straight through
     * to ViewDataBinding.
     */
    protected DashboardPresbyopiaBinding(Object bindingComponent, View root, int localFieldCount, ImageView arrow, CardView instructionsCard, CardView startGameCard, View topPanel) {
        super(bindingComponent, root, localFieldCount);
        this.arrow = arrow;
        this.instructionsCard = instructionsCard;
        this.startGameCard = startGameCard;
        this.topPanel = topPanel;
    }
}
