/*
 * Shows the level 3 dashboard by inflating a data-bound layout and attaching two view models to
 * it. The dashboard model is meant to outlive view rebuilds: the retained fragment keeps it in a
 * field, and it is also written to the saved-state bundle under one key and read back in onCreate.
 * onCreateView builds a default dashboard model only when neither source supplied one, while the
 * session model is rebuilt from the host activity on every view creation.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.blindColor.textBlindWithBackgroundTestLv3;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.binding.CardBaseBinding;
import com.prinotro.angleeyes.ui.quiz.ChoiceListItemViewModel;
import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;

/**
 * Level 3 dashboard screen. It binds its DashboardViewModel and a new ChoiceListItemViewModel to
 * fragment_dashboard_lv3 each time the view is created.
 */
public class DashboardFragmentLv3 extends BaseFragment {
    private static final String TAG = DashboardFragmentLv3.class.getName();

    private CardBaseBinding mBinding;

    private DashboardViewModel mDashboardViewModel;
    private ChoiceListItemViewModel mSessionViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dashboard_lv3;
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
        // Retaining the instance keeps the field values, including the dashboard model and the
        // first-load flag, when the host activity is recreated, so the bundle is not the only way
        // the model survives.
        setRetainInstance(true);

        // The key must match the one written in onSaveInstanceState; if it is absent the field
        // stays null and onCreateView falls back to a new model.
        if (savedInstanceState != null && savedInstanceState.containsKey("DASHBOARD_VM")) {
            mDashboardViewModel = savedInstanceState.getParcelable("DASHBOARD_VM");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard_lv3, container, false);

        // Only creates a model when nothing was restored, so a retained or unparcelled dashboard
        // model is never overwritten by a fresh one.
        if (mDashboardViewModel == null) {
            mDashboardViewModel = new DashboardViewModel();
        }
        mSessionViewModel = new ChoiceListItemViewModel(activity);

        mBinding.setCardModel(mDashboardViewModel);
        mBinding.setSession(mSessionViewModel);

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding from the torn-down view while the fragment and its dashboard model
        // may live on to bind a later view.
        mBinding.unbind();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored before calling super so the parcelable dashboard model is in the bundle that
        // onCreate reads when the fragment is rebuilt.
        outState.putParcelable("DASHBOARD_VM", mDashboardViewModel);
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setupTitle();
        initViews(view);

        // activity.onFragmentViewCreated() runs before loadData(). The flag is cleared last, so a
        // view recreated on the same instance skips all three steps.
        if (firstLoad) {
            activity.onFragmentViewCreated();
            loadData();
            initViews();
            firstLoad = false;
        }
    }
}
