/*
 * Binds a dashboard layout rooted at a RelativeLayout so that taps on its start card reach the
 * dashboard view model. Setters and field-change callbacks OR bits into dirtyFlags under the
 * instance lock and request a rebind. executeBindings then snapshots and clears those bits, and
 * re-attaches the click listener when the model bit or the full-refresh bit is present. One
 * StartGameClickListener instance is kept across passes and rebound to whichever model is current.
 * setSession only stores the stats model, so it does not schedule a pass itself.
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
import com.prinotro.angleeyes.ui.quiz.DashboardStatsViewModel;
import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;

/**
 * Binds the dashboard start card. Flags: 0x1 is the dashboard view model, 0x2 the stats model, and
 * 0x4 a full refresh. Only the start card listener is bound, and 0x2 matches no mask in
 * executeBindings.
 */
public class DashboardBinding3 extends DashboardBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps layout view ids to their slots in the array mapBindings returns: topPanel 2, arrow 3,
     * instructions card 4. Slots 0 and 1 are not listed here; the constructor reads them as the
     * root layout and the start card.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.topPanel, 2);
        viewsWithIds.put(R.id.arrow, 3);
        viewsWithIds.put(R.id.instructions_cardview, 4);
    }

    private final RelativeLayout rootLayout;
    /**
     * Starts at -1, with every bit set, so nothing counts as bound before the constructor calls
     * invalidateAll, which replaces the value with 0x4.
     */
    private long dirtyFlags = -1L;
    private StartGameClickListener startGameClickListener;

    public DashboardBinding3(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, DashboardBinding3.includes, DashboardBinding3.viewsWithIds));
    }

    private DashboardBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 2 is the count of observed local fields, matching ids 0 and 1 handled in onFieldChange.
        super(bindingComponent, view, 2
                , (ImageView) bindings[3]
                , (CardView) bindings[4]
                , (CardView) bindings[1]
                , (View) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.startCard.setTag(null);
        this.setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than these two returns false, telling the caller this binding has no such
        // variable.
        if (4 == variableId) {
            setDashboardViewModel((DashboardViewModel) variable);
        } else if (35 == variableId) {
            setSession((DashboardStatsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((DashboardViewModel) object, fieldId);
            case 1:
                return onChangeStatsViewModel((DashboardStatsViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(DashboardViewModel object, int fieldId) {
        // Only field id 0 marks the model dirty; any other field id is ignored and reported as
        // unhandled by returning false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatsViewModel(DashboardStatsViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags = this.dirtyFlags | 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setDashboardViewModel(DashboardViewModel Model) {
        // Moves observation of local field 0 to the new model first, so later change notifications
        // from it reach onChangeViewModel.
        updateRegistration(0, Model);
        this.dashboardViewModel = Model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setSession(DashboardStatsViewModel statsViewModel) {
        // Only stores the model; unlike setDashboardViewModel, no observer registration, dirty bit
        // or rebind request follows.
        this.statsViewModel = statsViewModel;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and reset inside the lock, so a setter running during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DashboardViewModel dashboardViewModel = this.dashboardViewModel;

        StartGameClickListener dashboardViewModelClickAndroidViewViewOnClickListener = null;

        // 0x5: the dashboard model changed or a full refresh is due.
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null model the listener stays null and the card's click listener is removed
            // below. For example, setDashboardViewModel(null) sets 0x1, the 0x5 test passes, and
            // setOnClickListener(null) is called.
            if (dashboardViewModel != null) {
                // the start listener is created once and rebound to the current model
                dashboardViewModelClickAndroidViewViewOnClickListener = this.startGameClickListener;
                if (this.startGameClickListener == null) {
                    dashboardViewModelClickAndroidViewViewOnClickListener = new StartGameClickListener();
                    this.startGameClickListener = dashboardViewModelClickAndroidViewViewOnClickListener;
                }
                dashboardViewModelClickAndroidViewViewOnClickListener = dashboardViewModelClickAndroidViewViewOnClickListener.bind(dashboardViewModel);
            }

        }

        if ((dirtyFlags & 0x5L) != 0) {

            this.startCard.setOnClickListener(dashboardViewModelClickAndroidViewViewOnClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x4 alone satisfies both 0x5 tests in executeBindings
            // and so covers any pending 0x1.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public static class StartGameClickListener implements android.view.View.OnClickListener {
        private DashboardViewModel value;

        @Override
        public void onClick(android.view.View arg0) {
            // Calls the bound model directly; executeBindings never attaches an instance whose
            // model is null, because bind returns null in that case.
            this.value.onStartGameClicked(arg0);
        }

        public StartGameClickListener bind(DashboardViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
