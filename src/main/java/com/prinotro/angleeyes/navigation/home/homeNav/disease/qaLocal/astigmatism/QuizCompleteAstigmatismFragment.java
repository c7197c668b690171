/*
 * Shows the astigmatism quiz completion screen by inflating a data-binding layout and attaching
 * one results model to it. onCreate builds that model, or reads it back from the saved Bundle
 * under "QUIZ_RESULT_VM", and onSaveInstanceState writes it there again. onCreateView binds the
 * same model each time a view is made. onViewCreated runs the setup hooks and does first-load work
 * once per instance, guarded by the inherited firstLoad flag.
 */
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
import com.prinotro.angleeyes.binding.QuizOptionBinding;
import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

public class QuizCompleteAstigmatismFragment extends BaseFragment {
    private static final String TAG = QuizCompleteAstigmatismFragment.class.getName();

    private QuizResultsViewModel mQuizResultsViewModel;

    private QuizOptionBinding mBinding;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quiz_complete_astigmatism_disease;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this instance across configuration changes, so mQuizResultsViewModel and firstLoad
        // carry over and onCreate does not run again for it.
        setRetainInstance(true);

        // A saved model takes priority; a new one is built from the activity only when the Bundle
        // is null or lacks the key.
        if (savedInstanceState != null && savedInstanceState.containsKey("QUIZ_RESULT_VM"))
            mQuizResultsViewModel = savedInstanceState.getParcelable("QUIZ_RESULT_VM");
        else
            mQuizResultsViewModel = new QuizResultsViewModel(activity);
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_quiz_complete_astigmatism_disease, container, false);
        // The option variable is set before the root is returned, so layout expressions read this
        // model from the first bind; onCreate must already have assigned it.
        mBinding.setOption(mQuizResultsViewModel);
        return mBinding.getRoot();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Editor actions are not handled here.
        return false;
    }

    @Override
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        initViews();

        // The empty no-argument hook and the inherited view overload both run on every view
        // creation, before the first-load block.
        initViews(view);

        // Work done only on the first load of this fragment
        if (firstLoad) {
            // Runs once per fragment instance; firstLoad is cleared below.
            activity.onFragmentViewCreated();

            loadData();

            firstLoad = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbound in onDestroy rather than onDestroyView, since the model outlives individual
        // views.
        mBinding.unbind();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Uses the same key that onCreate reads, so renaming it means changing both places.
        outState.putParcelable(
                "QUIZ_RESULT_VM",
                mQuizResultsViewModel
        );
        super.onSaveInstanceState(outState);
    }
}
