/*
 * Shows the farsighted-disease quiz results by binding one results model into its data-binding
 * layout. The model is made once per instance in onCreate, restored from the QUIZ_RESULT_VM bundle
 * entry when present, and reused by every onCreateView. onViewCreated repeats title and view setup
 * each time, and runs the host notification and data load only on the first view.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.disease.qaLocal.farsighted;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.binding.QuizResultsBinding3;
import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

public class QuizCompleteFarsightedDiseaseFragment extends BaseFragment {
    private static final String TAG = QuizCompleteFarsightedDiseaseFragment.class.getName();

    private QuizResultsBinding3 mBinding;
    private QuizResultsViewModel mQuizResultsViewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the results model and firstLoad across configuration
        // changes.
        setRetainInstance(true);

        // Restores the saved model if one exists, otherwise builds one from the host.
        if (savedInstanceState != null&& savedInstanceState.containsKey("QUIZ_RESULT_VM"))
            mQuizResultsViewModel = savedInstanceState.getParcelable("QUIZ_RESULT_VM");
        else mQuizResultsViewModel = new QuizResultsViewModel( activity );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quiz_complete_farsighted_disease;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_quiz_complete_farsighted_disease, container, false);
        // Binding the same model to each new layout keeps the displayed results after the view is
        // rebuilt.
        mBinding.setQuizResultsViewModel( mQuizResultsViewModel );

        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is released when the fragment itself is destroyed, not at each view
        // teardown.
        mBinding.unbind();
    }

    @Override
    protected void setupTitle() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Storing the model under the key that onCreate reads lets a recreated fragment show the
        // same results.
        outState.putParcelable("QUIZ_RESULT_VM", mQuizResultsViewModel);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        setupTitle();

        initViews(view);

        if (firstLoad) {
            activity.onFragmentViewCreated();

            loadData();

            initViews();
            firstLoad = false;
        }
    }
}
