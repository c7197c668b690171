/*
 * Concrete binding for the online disease dashboard layout, whose only bound behavior is the
 * start-card click. setDashboard registers the dashboard view model in observable slot 0 and marks
 * bit 0x1, and a full rebind uses bit 0x4. executeBindings points a reused click handler at the
 * current dashboard and installs it on bottomCard, or removes the listener when no dashboard is
 * set. The session variable is stored, and executeBindings does not read it.
 */
package com.prinotro.angleeyes.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.ui.disease.DashboardInfoModel;
import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;

/**
 * Binds the start card: a click on bottomCard goes to DashboardViewModel.onStartGameClicked.
 */
public class DashboardOnlineDiseaseBinding extends DetailItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Views without a binding expression are found by id and placed at fixed indices 2, 3 and 4 of
   * the mapped array, matching the casts in the private constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.topPanel, 2);
    sViewsWithIds.put(R.id.arrow, 3);
    sViewsWithIds.put(R.id.instructions_cardview, 4);
  }

  // views
  private final RelativeLayout rootLayout;
  private DashboardClickHandler mStartGameClickHandler;
  // 0x1: mDashboard, 0x2: mResult, 0x4: full rebind
  private long mDirtyFlags = -1;

  public DashboardOnlineDiseaseBinding(DataBindingComponent bindingComponent, View view) {
    // Five slots: index 0 is the root layout and index 1 the card view passed to the base; indices
    // 2 to 4 come from sViewsWithIds.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
  }

  private DashboardOnlineDiseaseBinding(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Two observable slots are reserved: 0 for the dashboard and 1 for the detail handled by
    // onDetailChanged.
    super(bindingComponent, root, 2
        , (ImageView) bindings[3]
        , (CardView) bindings[4]
        , (CardView) bindings[1]
        , (View) bindings[2]
    );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.bottomCard.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void setDashboard(DashboardViewModel dashboard) {
    updateRegistration(0, dashboard);
    this.mDashboard = dashboard;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public void setSession(DashboardInfoModel result) {
    this.mResult = result;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (7 == variableId) {
      setDashboard((DashboardViewModel) variable);
    } else if (39 == variableId) {
      setSession((DashboardInfoModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onItemChanged((DashboardViewModel) object, fieldId);
      case 1:
        return onDetailChanged((DashboardInfoModel) object, fieldId);
    }
    return false;
  }

  private boolean onItemChanged(DashboardViewModel Dashboard, int fieldId) {
    switch (fieldId) {
      // Field id 0, the all-properties change, re-marks bit 0x1; returning true tells the
      // framework a rebind is needed.
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onDetailChanged(DashboardInfoModel dashboard, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final DashboardViewModel dashboard = mDashboard;
    DashboardClickHandler StartGameClickHandler = null;

    // Bit 0x1 (dashboard set or changed) or 0x4 (full rebind) triggers the update; for example, a
    // full rebind with no dashboard leaves the handler null and clears the listener.
    if ((dirtyFlags & 0x5L) != 0 && dashboard != null) {
      DashboardClickHandler handler = mStartGameClickHandler;
      if (handler == null) {
        handler = new DashboardClickHandler();
        mStartGameClickHandler = handler;
      }
      StartGameClickHandler = handler.setValue(dashboard);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      this.bottomCard.setOnClickListener(StartGameClickHandler);
    }
  }

  public static class DashboardClickHandler implements View.OnClickListener {
    private DashboardViewModel value;

    public DashboardClickHandler setValue(DashboardViewModel value) {
      this.value = value;
      // Null for a null dashboard, so setOnClickListener(null) removes the click.
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      this.value.onStartGameClicked(arg0);
    }
  }
}
