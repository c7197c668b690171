/*
 * Shows a farsighted-disease dashboard screen by inflating its data-binding layout and attaching
 * two models: a dashboard model kept across recreation and a session model built fresh from the
 * host activity on every view creation. The dashboard model travels through the saved-state bundle
 * under DASHBOARD_VM, is read back in onCreate, and is only created in onCreateView when nothing
 * was restored. onViewCreated runs the title and view setup each time, while the host notification
 * and data load run once per instance.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.disease.qaLocal.farsighted;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.binding.DashboardBinding;
import com.prinotro.angleeyes.ui.quiz.farsighted.ContainerViewModel;
import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;

public class DashboardFarsightedDiseaseFragment extends BaseFragment {
    private static final String TAG = DashboardFarsightedDiseaseFragment.class.getName();

    private DashboardBinding mBinding;
    private DashboardViewModel mDashboardViewModel;
    private ContainerViewModel mSessionViewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so fields such as firstLoad and the
        // dashboard model outlive the recreated view.
        setRetainInstance(true);

        if (savedInstanceState != null)
            if (savedInstanceState.containsKey("DASHBOARD_VM"))
                mDashboardViewModel = savedInstanceState.getParcelable("DASHBOARD_VM");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dashboard_farsighted_disease;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard_farsighted_disease, container, false);

        // The null check keeps a restored or retained model, and only a first creation builds a
        // new one.
        if (mDashboardViewModel == null)
            mDashboardViewModel = new DashboardViewModel();
        mSessionViewModel = new ContainerViewModel(activity);

        mBinding.setDashboardViewModel(mDashboardViewModel);
        mBinding.setSession(mSessionViewModel);

        return mBinding.getRoot();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding with the view detaches the old layout from both models before the next
        // onCreateView binds a new layout.
        mBinding.unbind();
    }

    @Override
    protected void setupTitle() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves editor actions unconsumed.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("DASHBOARD_VM", mDashboardViewModel);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        setupTitle();

        initViews(view);

        // firstLoad stays set across view recreations of this instance, so the session is
        // started and registered only once, not on every return to this screen.
        if (firstLoad) {
            activity.onFragmentViewCreated();

            loadData();

            initViews();
            firstLoad = false;
        }
    }
}
