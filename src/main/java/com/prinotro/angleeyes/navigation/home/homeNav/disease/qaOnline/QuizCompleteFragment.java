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
import com.prinotro.angleeyes.binding.SummaryBinding;
import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

/**
 * Shows the results of a completed online disease quiz
 */
public class QuizCompleteFragment extends BaseFragment {
    private static final String TAG = QuizCompleteFragment.class.getName();

    // Stores a reference to the data binding object to access the views
    private SummaryBinding mBinding;

    // Bindable view models (that the views observe)
    private QuizResultsViewModel mQuizResultsViewModel;

    /**
     * Called to do initial creation of the fragment
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A retained instance keeps the results view model across configuration changes without
        // another onCreate.
        setRetainInstance(true);

        // A new view model is built when no saved copy exists, so the field is never null after
        // onCreate. onCreateView and onDestroy rely on that.
        if (savedInstanceState != null && savedInstanceState.containsKey("QUIZ_RESULT_VM"))
            mQuizResultsViewModel =
                    savedInstanceState.getParcelable("QUIZ_RESULT_VM");
        else
            mQuizResultsViewModel = new QuizResultsViewModel(activity);
    }

    /**
     * Called to do Initialize the fragment view
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Pass false because the fragment manager attaches the returned root to the container.
        mBinding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_quiz_complete_online_disease,
                        container, false);

        mBinding.setSummary(mQuizResultsViewModel);

        return mBinding.getRoot();
    }

    /**
     * Releases the binding when the fragment is destroyed
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        // Cleanup happens in onDestroy, not onDestroyView, so with the retained instance it runs
        // once when the fragment ends, not on each view teardown.
        mBinding.unbind();
    }

    /**
     * Called to ask the fragment to save its current dynamic state
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {

        // The key must stay equal to the one read in onCreate.
        outState.putParcelable("QUIZ_RESULT_VM", mQuizResultsViewModel);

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

        initViews();

        initViews(view);

        // Check if it is first loading or not
        if (firstLoad) {

            // Load the initial data
            activity.onFragmentViewCreated();
            // Data loads only while firstLoad is set, so a view rebuilt for the retained instance
            // does not reload.
            loadData();

            // Only load the data once
            firstLoad = false;
        }
    }

    @Override
    protected int getLayoutId() {
        // This must name the same layout that onCreateView inflates.
        return R.layout.fragment_quiz_complete_online_disease;
    }
}
