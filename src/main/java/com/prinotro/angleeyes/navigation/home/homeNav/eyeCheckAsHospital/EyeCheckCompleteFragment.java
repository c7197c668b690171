/*
 * Shows the end screen of the eye check, bound to a quiz-result view model that survives
 * configuration changes. The view model is taken from the saved state when one was stored under
 * "QUIZ_RESULT_VM", and is created new otherwise. It is written back under that key on every state
 * save. The layout is inflated through data binding in onCreateView, and the view model is
 * attached there. onViewCreated runs the one-time setup only while firstLoad is set, then clears
 * it.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.eyeCheckAsHospital;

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
import com.prinotro.angleeyes.binding.ResultItemBaseBinding;
import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

public class EyeCheckCompleteFragment extends BaseFragment {
    private static final String TAG = EyeCheckCompleteFragment.class.getName();
    private ResultItemBaseBinding mBinding;
    private QuizResultsViewModel mQuizResultsViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quiz_complete_eyecheck;
    }

    @Override
    protected void setupTitle() {

    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the instance, and so the view model field, across configuration changes, so the
        // saved copy is only read when the fragment is rebuilt from scratch.
        setRetainInstance(true);
        mQuizResultsViewModel = savedInstanceState == null  || !savedInstanceState.containsKey("QUIZ_RESULT_VM") ?
                new QuizResultsViewModel(activity) : savedInstanceState.getParcelable("QUIZ_RESULT_VM");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        mBinding.setResultViewModel(mQuizResultsViewModel);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBinding.unbind();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored before super so it is part of the bundle that onCreate reads back.
        outState.putParcelable("QUIZ_RESULT_VM", mQuizResultsViewModel);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupTitle();
        initViews(view);

        if (firstLoad) {
            activity.onFragmentViewCreated();
            initViews();
            loadData();

            firstLoad = false;
        }

    }
}
