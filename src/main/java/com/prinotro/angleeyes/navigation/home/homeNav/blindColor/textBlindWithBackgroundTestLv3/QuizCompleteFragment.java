/*
 * Shows the level 3 quiz result screen by binding a QuizResultsViewModel to a data-bound layout as
 * its action model. The view model is made once in onCreate, either restored from the saved-state
 * bundle or built from the host activity. The retained fragment keeps it across view rebuilds, and
 * onCreateView only attaches it to each new binding.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.blindColor.textBlindWithBackgroundTestLv3;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.binding.ResultBaseBinding;
import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

public class QuizCompleteFragment extends BaseFragment {
    private static final String TAG = QuizCompleteFragment.class.getName();

    private ResultBaseBinding mBinding;

    private QuizResultsViewModel mQuizResultsViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quiz_complete_lv3;
    }

    @Override
    protected void setupTitle() {
        // do nothing
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);

        // Uses the same key written in onSaveInstanceState, so results survive a rebuild of the
        // fragment; otherwise a fresh model starts from the activity.
        if (savedInstanceState != null && savedInstanceState.containsKey("QUIZ_RESULT_VM")) {
            mQuizResultsViewModel = savedInstanceState.getParcelable("QUIZ_RESULT_VM");
        } else {
            mQuizResultsViewModel = new QuizResultsViewModel(activity);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_quiz_complete_lv3, container, false);
        // The same model instance is bound to every inflated view, so recreating the view does not
        // reset the displayed results.
        mBinding.setActionModel(mQuizResultsViewModel);

        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding here runs only when the fragment itself is destroyed, not each time its view
        // is torn down.
        mBinding.unbind();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("QUIZ_RESULT_VM", mQuizResultsViewModel);
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupTitle();
        initViews(view);

        // Guarded by the first-load flag so the activity callback, data load and no-argument view
        // setup happen once per instance even if the view is rebuilt.
        if (firstLoad) {
            activity.onFragmentViewCreated();
            loadData();
            initViews();
            firstLoad = false;
        }
    }
}
