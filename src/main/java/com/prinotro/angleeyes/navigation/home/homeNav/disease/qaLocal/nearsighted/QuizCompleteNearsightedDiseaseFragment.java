package com.prinotro.angleeyes.navigation.home.homeNav.disease.qaLocal.nearsighted;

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
import com.prinotro.angleeyes.binding.ResultsBinding;
import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

/**
 * Shows the quiz results summary. The instance is retained, so the view model survives
 * configuration changes.
 */
public class QuizCompleteNearsightedDiseaseFragment extends BaseFragment  {

    private static final String TAG = QuizCompleteNearsightedDiseaseFragment.class.getName();

    /// Quiz Result  View Model
    private QuizResultsViewModel mQuizResultsViewModel;

    /// Binding
    private ResultsBinding mBinding;



    @Override protected int getLayoutId() {
        return R.layout.fragment_quiz_complete_nearsighted_disease;
    }

    /// LIFE CYCLE
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On rotation onCreate is skipped, so the branch below runs only when the system
        // re-creates the fragment.
        setRetainInstance(true);

        // The Retained Fragment recreated after rotation. Try to recreate data from saved bundle
        // or create a new view model
        if (savedInstanceState != null && savedInstanceState.containsKey("QUIZ_RESULT_VM")) {
            // Without saved state, a new view model is built from the host, so activity must
            // already be set by this point.
            mQuizResultsViewModel = savedInstanceState.getParcelable("QUIZ_RESULT_VM");
        } else mQuizResultsViewModel = new QuizResultsViewModel(activity);

    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate view
        mBinding = DataBindingUtil.inflate(inflater,
                                                                R.layout.fragment_quiz_complete_nearsighted_disease,
                                                                container, false);
        // Bind
        mBinding.setSummary(mQuizResultsViewModel);

        return mBinding.getRoot();
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupTitle();
        initViews(view);

        // One-time setup on the first view creation
        if (firstLoad) {
            // firstLoad survives view recreation on the retained instance, so this setup runs
            // once per fragment.
            activity.onFragmentViewCreated();

            loadData();

            firstLoad = false;
        }
    }

    @Override public void onDestroy() {
        // The view model and binding are released only when the fragment ends; a rotation leaves
        // them in place.
        super.onDestroy();

        // Unbind
        mBinding.unbind();
    }

    @Override protected void setupTitle() {

    }

    @Override protected void loadData() {

    }

    @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return false;
    }


    /// INSTANCE STATE SAVE
    @Override public void onSaveInstanceState(@NonNull Bundle outState) {
        // "QUIZ_RESULT_VM" must match the key read in onCreate.
        outState.putParcelable("QUIZ_RESULT_VM", mQuizResultsViewModel);

        super.onSaveInstanceState(outState);
    }
}
