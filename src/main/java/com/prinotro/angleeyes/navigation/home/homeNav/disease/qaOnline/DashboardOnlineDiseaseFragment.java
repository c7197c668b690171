package com.prinotro.angleeyes.navigation.home.homeNav.disease.qaOnline;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.binding.DetailItemBinding;
import com.prinotro.angleeyes.ui.disease.DashboardInfoModel;
import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;

/**
 * The Disease fragment
 */
public class DashboardOnlineDiseaseFragment extends BaseFragment {
    private static final String TAG = DashboardOnlineDiseaseFragment.class.getName();

    // Stores a reference to the data binding object to access the views
    private DetailItemBinding mBinding;

    // Bindable view models (that the views observe)
    private DashboardViewModel mDashboardViewModel;
    private DashboardInfoModel mSessionViewModel;

    /**
     * Called to do initial creation of the fragment
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes without a new onCreate, so its
        // fields, including the view models, carry over. The Bundle branch below only applies when
        // the fragment is rebuilt from saved state.
        setRetainInstance(true);

        // This key must match the one written in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey("DASHBOARD_VM"))
            mDashboardViewModel = savedInstanceState.getParcelable("DASHBOARD_VM");
    }

    /**
     * Called to do Initialize the fragment view
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Pass false so the layout is not attached here, because the fragment manager adds the
        // returned root to the container itself.
        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_dashboard_online_disease, container, false);

        if (mDashboardViewModel == null)
            mDashboardViewModel = new DashboardViewModel();
        mSessionViewModel = new DashboardInfoModel(activity);

        mBinding.setDashboard(mDashboardViewModel);
        mBinding.setSession(mSessionViewModel);

        return mBinding.getRoot();
    }

    /**
     * Called when the fragment's view has been detached
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();
        mBinding.unbind();
    }

    /**
     * Called to ask the fragment to save its current dynamic state
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {

        // The key must stay equal to the one read in onCreate.
        outState.putParcelable("DASHBOARD_VM", mDashboardViewModel);

        super.onSaveInstanceState(outState);
    }

    // --------------------------------------------- Base 方法
    /**
     * Handles IME editor actions; none are consumed here
     */
    @Override
    public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        return false;
    }

    /**
     * Called before the views are bound
     */
    @Override
    protected void initViews() {}

    /**
     * Called immediately after onCreateView(LayoutInflater, ViewGroup, Bundle) has returned
     * and has not yet been updated with any saved state of the View
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        // Order follows the base contract: initViews runs before the views are bound.
        initViews();

        initViews(view);

        // Check if it is first loading or not
        if (firstLoad) {

            // Load the initial data
            activity.onFragmentViewCreated();
            // This runs only while firstLoad is set. With the instance retained, a view rebuilt
            // after a configuration change skips the load.
            loadData();

            // Only load the data once
            firstLoad = false;
        }
    }

    @Override
    protected int getLayoutId() {
        // This must name the same layout that onCreateView inflates.
        return R.layout.fragment_dashboard_online_disease;
    }
}
