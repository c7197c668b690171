package com.prinotro.angleeyes.navigation.home.homeNav.disease.qaLocal.astigmatism;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.binding.QuizCardBaseBinding;
import com.prinotro.angleeyes.ui.dashboard.DashboardViewModel;
import com.prinotro.angleeyes.ui.quiz.local.DashboardUiState;

/**
 * Dashboard screen for the astigmatism quiz. It binds a quiz-card view model and a session UI
 * state built from the host to the layout.
 */
public class DashboardAstigmatismDiseaseFragment extends BaseFragment {
    private static final String TAG = DashboardAstigmatismDiseaseFragment.class.getName();

    private DashboardViewModel mDashboardViewModel;
    private DashboardUiState mSessionViewModel;

    private QuizCardBaseBinding mBinding;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dashboard_astigmatism_disease;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so firstLoad and the fields, across configuration changes
        // instead of building a new fragment.
        setRetainInstance(true);

        if (savedInstanceState != null && savedInstanceState.containsKey("DASHBOARD_VM"))
            mDashboardViewModel = savedInstanceState.getParcelable("DASHBOARD_VM");

    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard_astigmatism_disease, container, false);

        if (mDashboardViewModel == null)
            mDashboardViewModel = new DashboardViewModel();
        mSessionViewModel = new DashboardUiState(activity);

        // Both layout variables are set right after inflation, so binding expressions read the
        // objects above.
        mBinding.setQuizCardViewModel(mDashboardViewModel);
        mBinding.setSession(mSessionViewModel);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        initViews();

        initViews(view);

        // Work done only on the first load of this fragment
        if (firstLoad) {
            // Runs once per fragment instance because firstLoad is cleared below; a retained
            // instance skips this when its view is rebuilt.
            activity.onFragmentViewCreated();

            loadData();

            firstLoad = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the binding from the destroyed view hierarchy; a fresh binding is made in the
        // next onCreateView.
        mBinding.unbind();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Editor actions are not handled here.
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The key must match the one read in onCreate.
        outState.putParcelable(
                "DASHBOARD_VM",
                mDashboardViewModel
        );
        super.onSaveInstanceState(outState);
    }
}
