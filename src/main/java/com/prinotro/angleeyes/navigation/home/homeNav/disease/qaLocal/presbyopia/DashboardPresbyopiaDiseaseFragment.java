/*
 * Shows the presbyopia test's dashboard. A DashboardViewModel, restored from the saved bundle or
 * created when the first view is built, and a DashboardDetailModel session made from the host
 * activity are bound to the inflated layout in onCreateView. Only the dashboard model goes into
 * the saved bundle; the session model is rebuilt with each view. setupTitle and loadData are empty
 * overrides, so the first-load block only notifies the host activity.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.disease.qaLocal.presbyopia;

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
import com.prinotro.angleeyes.binding.DashboardCardBaseBinding;
import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;
import com.prinotro.angleeyes.ui.presbyopia.quiz.DashboardDetailModel;

/**
 * Binds a dashboard view model and a session view model to the layout. The fragment instance is
 * retained, so its fields outlive the view across configuration changes.
 */
public class DashboardPresbyopiaDiseaseFragment extends BaseFragment {

    private static final String TAG = DashboardPresbyopiaDiseaseFragment.class.getName();


    /**
     * Only field carried through saved state; null until onCreate restores it or onCreateView
     * creates it.
     */
    private DashboardViewModel mDashboardViewModel;
    /**
     * Replaced on every onCreateView with a model tied to the current activity.
     */
    private DashboardDetailModel mSessionViewModel;

    /**
     * Belongs to one view tree; unbound in onDestroyView and replaced by the next onCreateView.
     */
    private DashboardCardBaseBinding mBinding;


    @Override protected int getLayoutId() {
        return R.layout.fragment_dashboard_presbyopia_disease;
    }

    /// LIFE CYCLE
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance skips onCreate on rotation, so the bundle branch below runs only
        // when the system re-creates the fragment.
        setRetainInstance(true);

        // containsKey is true even when null was saved; the field then stays null and onCreateView
        // creates a fresh model.
        if (savedInstanceState != null && savedInstanceState.containsKey("DASHBOARD_VM")) {
            // The key must match the one written in onSaveInstanceState.
            mDashboardViewModel  = savedInstanceState.getParcelable("DASHBOARD_VM");
        }
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the container adds the returned root itself; attaching
        // here would add it twice.
        mBinding = DataBindingUtil.inflate(inflater,
                                                          R.layout.fragment_dashboard_presbyopia_disease,
                                                          container, false);

        // Creating only when null keeps a restored or retained model and fills in one only on a
        // first start.
        if (mDashboardViewModel == null) {
            mDashboardViewModel = new DashboardViewModel();
        }
        mSessionViewModel = new DashboardDetailModel(activity);

        mBinding.setItem(mDashboardViewModel);
        mBinding.setSession(mSessionViewModel);

        return mBinding.getRoot();
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupTitle();
        initViews(view);

        // One-time setup on the first view creation
        if (firstLoad) {
            // The instance is retained, so firstLoad keeps its value across view recreation and
            // this block runs once per instance, not once per view.
            activity.onFragmentViewCreated();

            loadData();

            firstLoad = false;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding's hold on the old view tree; onCreateView inflates a new binding.
        mBinding.unbind();
    }

    /**
     * Empty override, so this fragment sets no title of its own.
     */
    @Override protected void setupTitle() {

    }

    /**
     * Empty override; the first-load block calls it, but nothing is fetched.
     */
    @Override protected void loadData() {

    }

    /// TEXT VIEW LISTENER
    @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        return false;
    }


    /// INSTANCE STATE SAVE
    @Override public void onSaveInstanceState(@NonNull Bundle outState) {
        // Same DASHBOARD_VM key that onCreate checks.
        outState.putParcelable("DASHBOARD_VM", mDashboardViewModel);

        super.onSaveInstanceState(outState);
    }
}
