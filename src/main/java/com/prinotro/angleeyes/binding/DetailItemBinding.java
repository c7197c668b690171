/*
 * Abstract binding holding final references to an icon, top and bottom cards and a panel view, all
 * passed into the constructor, plus protected fields for a result model and a dashboard view
 * model. Subclasses must implement setSession, which receives the result, and setDashboard. The
 * constructor hands only the component, root and local field count on to ViewDataBinding.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.ui.disease.DashboardInfoModel;
import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;

/**
 * Holds an icon, two cards and a panel, bound to a DashboardInfoModel result and a
 * DashboardViewModel, both from the general package.
 */
public abstract class DetailItemBinding extends ViewDataBinding {
    protected DashboardInfoModel mResult;
    protected DashboardViewModel mDashboard;
    public final ImageView icon;
    public final CardView topCard;
    public final CardView bottomCard;
    public final View panel;

    protected DetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ImageView icon, CardView topCard, CardView bottomCard, View panel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.topCard = topCard;
        this.bottomCard = bottomCard;
        this.panel = panel;
    }
    public abstract void setSession(DashboardInfoModel result);

    public abstract void setDashboard(DashboardViewModel dashboard);
}
