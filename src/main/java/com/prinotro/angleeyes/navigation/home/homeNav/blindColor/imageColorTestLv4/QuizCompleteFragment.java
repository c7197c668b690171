/*
 * Fragment for the level-four quiz complete screen, which binds a QuizResultsViewModel to its
 * layout through data binding. onCreate restores the view model from saved state or builds a new
 * one, and onSaveInstanceState parcels it back under the same key. onCreateView inflates the
 * layout and attaches the model. onViewCreated sets up views and, while firstLoad is set, notifies
 * the activity and loads data.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.blindColor.imageColorTestLv4;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.binding.QuizItemBindingBase;
import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

public class QuizCompleteFragment extends BaseFragment {
    private static final String TAG = QuizCompleteFragment.class.getName();
    private QuizItemBindingBase mBinding;
    private QuizResultsViewModel mQuizResultsViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quiz_complete_lv4;
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the view model and firstLoad across configuration changes,
        // so onCreate is not run again then.
        setRetainInstance(true);
        // The key must match the one written in onSaveInstanceState; with no saved state or no
        // such key, a fresh model is built from the activity.
        mQuizResultsViewModel = (savedInstanceState != null && savedInstanceState.containsKey(
                "QUIZ_RESULT_VM")) ?
                savedInstanceState.getParcelable("QUIZ_RESULT_VM") :
                new QuizResultsViewModel(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the same layout id that getLayoutId returns, so the binding and the base class
        // agree on the view.
        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_quiz_complete_lv4, container, false);
        mBinding.setViewModel(mQuizResultsViewModel);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBinding.unbind();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action unconsumed, so default handling still applies.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("QUIZ_RESULT_VM", mQuizResultsViewModel);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The no-argument initViews is empty here; view setup happens in the overload that takes
        // the view.
        initViews();
        initViews(view);
        // One-time initialisation on the first view creation
        if (firstLoad){
            activity.onFragmentViewCreated();
            loadData();
            firstLoad = false;
        }
    }
}
