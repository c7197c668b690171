/*
 * Abstract binding base for a dashboard card layout: it keeps final references to the arrow,
 * instructions card, start card and top panel views. It also holds the item and detail variables
 * that concrete subclasses fill through setItem and setSession.
 */
package com.prinotro.angleeyes.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class DashboardCardBaseBinding extends ViewDataBinding {
  // views
  public final ImageView arrow;
  public final CardView instructionsCard;
  public final CardView startCard;
  public final View topPanel;
  // variables
  protected com.prinotro.angleeyes.ui.dashboard.DashboardViewModel mItem;
  protected com.prinotro.angleeyes.ui.presbyopia.quiz.DashboardDetailModel mDetail;

  protected DashboardCardBaseBinding(Object bindingComponent,
      View root, int localFieldCount
      , ImageView arrow
      , CardView instructionsCard
      , CardView startCard
      , View topPanel
  ) {
    // localFieldCount goes to the data binding base, which sizes the observable slots a subclass
    // may register.
    super(bindingComponent, root, localFieldCount);
    this.arrow = arrow;
    this.instructionsCard = instructionsCard;
    this.startCard = startCard;
    this.topPanel = topPanel;
  }

  public abstract void setItem(com.prinotro.angleeyes.ui.dashboard.DashboardViewModel item);

  public abstract void setSession(
      com.prinotro.angleeyes.ui.presbyopia.quiz.DashboardDetailModel detail);
}
