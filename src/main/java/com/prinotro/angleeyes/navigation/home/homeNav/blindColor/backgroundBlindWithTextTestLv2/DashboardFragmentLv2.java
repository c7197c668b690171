/*
 * Shows a data-bound card screen that binds a DashboardViewModel and a CardDetailModel built from
 * the host activity. The fragment is retained across configuration changes, and the dashboard
 * model is also written to the saved-state bundle under "DASHBOARD_VM" and read back in onCreate.
 * onCreateView only builds a new dashboard model when neither path supplied one. The session model
 * is rebuilt on every view creation. On the first view creation the fragment notifies the
 * activity, loads data and runs the no-argument initViews.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.blindColor.backgroundBlindWithTextTestLv2;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.binding.ItemCardBinding;
import com.prinotro.angleeyes.ui.quiz2.CardDetailModel;
import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;

public class DashboardFragmentLv2 extends BaseFragment {

    private static final String TAG = DashboardFragmentLv2.class.getName();

    private ItemCardBinding mBinding;
    private DashboardViewModel mDashboardViewModel;
    /**
     * Recreated in each onCreateView and never saved, unlike the dashboard model.
     */
    private CardDetailModel mSessionViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dashboard_lv2;
    }

    @Override
    protected void setupTitle() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields across configuration changes, so
        // mDashboardViewModel may already be set when the view is rebuilt; the bundle path below
        // covers recreation where fields are lost.
        setRetainInstance(true);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("DASHBOARD_VM")) {
                mDashboardViewModel = savedInstanceState.getParcelable("DASHBOARD_VM");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_dashboard_lv2, container, false);
        // Keeps whichever model came from retention or the bundle; a new one is made only on a
        // fresh start.
        if (mDashboardViewModel == null) {
            mDashboardViewModel = new DashboardViewModel();
        }
        mSessionViewModel = new CardDetailModel(activity);
        mBinding.setFirstModel(mDashboardViewModel);
        mBinding.setSession(mSessionViewModel);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next onCreateView assigns a new binding, so the old one is released here.
        mBinding.unbind();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action unconsumed, so default handling still runs.
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The key must match the one onCreate checks, or restoration silently falls back to a new
        // model.
        outState.putParcelable("DASHBOARD_VM", mDashboardViewModel);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupTitle();
        // initViews(view) runs on every view creation; the no-argument initViews runs only in the
        // first-load block.
        initViews(view);
        // One-time setup on the first view creation
        if (firstLoad) {
            // firstLoad is cleared only after all three steps return, so if one throws, the whole
            // block runs again on the next view creation.
            activity.onFragmentViewCreated();
            loadData();
            initViews();
            firstLoad = false;
        }
    }
}
