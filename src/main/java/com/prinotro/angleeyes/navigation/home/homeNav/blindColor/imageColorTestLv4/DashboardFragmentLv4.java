/*
 * Dashboard screen of level 4. It binds a dashboard model and a session model to its layout, and
 * on its first view creation it asks the host to load the questions. The dashboard model survives
 * saved state, while the session model is made anew with each view.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.blindColor.imageColorTestLv4;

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
import com.prinotro.angleeyes.binding.DashboardBindingBase;
import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;
import com.prinotro.angleeyes.ui.quiz.DashboardStatsViewModel;

/**
 * Level 4 dashboard screen: its start card starts the test.
 */
public class DashboardFragmentLv4 extends BaseFragment {

    private static final String TAG = DashboardFragmentLv4.class.getName();

    private DashboardBindingBase mBinding;
    private DashboardViewModel mDashboardViewModel;
    /**
     * Built for the host activity on every onCreateView and never saved.
     */
    private DashboardStatsViewModel mSessionViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dashboard_lv4;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is retained, so over a configuration change its fields and firstLoad stay
        // as they were and onCreate does not run again.
        setRetainInstance(true);
        if (savedInstanceState != null && savedInstanceState.containsKey("DASHBOARD_VM")) {
            mDashboardViewModel = savedInstanceState.getParcelable("DASHBOARD_VM");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard_lv4, container, false);
        // The existing model is kept when it was restored from the Bundle or left over from an
        // earlier view of this retained instance. A new one is made only when neither applies.
        if (mDashboardViewModel == null) {
            mDashboardViewModel = new DashboardViewModel();
        }
        mSessionViewModel = new DashboardStatsViewModel(activity);
        mBinding.setDashboardViewModel(mDashboardViewModel);
        mBinding.setSession(mSessionViewModel);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is made again in every onCreateView, so it is released with each view rather
        // than with the fragment.
        mBinding.unbind();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable("DASHBOARD_VM", mDashboardViewModel);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
        // One-time setup on the first view creation: the host loads the plates.
        if (firstLoad) {
            activity.onFragmentViewCreated();
            loadData();
            // Cleared so that later view recreations of this retained instance skip the setup.
            firstLoad = false;
        }
    }
}
