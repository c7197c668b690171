/*
 * Shows the presbyopia quiz results by inflating a data-bound layout and binding it to a results
 * view model. The view model is restored from the saved-state bundle under "QUIZ_RESULT_VM" when
 * present, otherwise created from the activity, and is written back under the same key on save.
 * onViewCreated runs title and view setup on every view creation, but activity notification and
 * data loading only on the first.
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
import com.prinotro.angleeyes.binding.QuizResultsLayoutBinding;
import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

/**
 * This is a UI class for the quiz results - presbyopia.
 */
public class QuizCompletePresbyopiaFragment extends BaseFragment {

    private static final String TAG = QuizCompletePresbyopiaFragment.class.getName();

    private QuizResultsViewModel mQuizResultsViewModel;

    private QuizResultsLayoutBinding mBinding;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quiz_complete_presbyopia_disease;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this instance across configuration changes, so the view model field can survive
        // without the bundle.
        setRetainInstance(true);

        // The key must match the one written in onSaveInstanceState, or a new view model replaces
        // the saved one.
        mQuizResultsViewModel = savedInstanceState != null && savedInstanceState.containsKey("QUIZ_RESULT_VM")
                ? savedInstanceState.getParcelable("QUIZ_RESULT_VM")
                : new QuizResultsViewModel(activity);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_quiz_complete_presbyopia_disease, container, false);

        mBinding.setResults(mQuizResultsViewModel);

        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the binding's references to its views and the view model once the fragment itself
        // goes away.
        mBinding.unbind();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false leaves editor actions unconsumed, so default handling applies.
        return false;
    }

    @Override
    protected void setupTitle() {}

    @Override
    protected void initViews() {}

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        outState.putParcelable("QUIZ_RESULT_VM", mQuizResultsViewModel);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        setupTitle();

        initViews(view);

        // One-time setup on the first view creation
        if (firstLoad) {
            activity.onFragmentViewCreated();

            loadData();
            initViews();

            // Clearing the flag keeps a recreated view from reloading data on an instance that was
            // already set up.
            firstLoad = false;
        }
    }
}
