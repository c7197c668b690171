/*
 * Shows the level-one quiz results by binding a results view model into the fragment's layout. The
 * view model is built from the host activity on first creation, written to the saved-state bundle
 * on save, and read back from that bundle on recreation. The fragment is also retained across
 * configuration changes. The first view creation notifies the host activity and then calls the
 * load step.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.blindColor.onlyBackgroundBlindTestLv1;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.binding.OptionItemBaseBinding;
import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

/**
 * Fragment showing the results of the quiz.
 */
public class QuizCompleteLv1Fragment extends BaseFragment {

    private static final String TAG = QuizCompleteLv1Fragment.class.getName();

    private QuizResultsViewModel mQuizResultsViewModel;

    private OptionItemBaseBinding mBinding;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quiz_complete_lv1;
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


        // A retained fragment skips onCreate and onDestroy on configuration changes, so the
        // existing view model field stays in place without a bundle round trip.
        setRetainInstance(true);
        // Reuse the view model saved under "QUIZ_RESULT_VM" when state is restored, otherwise
        // build a fresh one from the host.
        mQuizResultsViewModel = null != savedInstanceState && savedInstanceState.containsKey("QUIZ_RESULT_VM")
                ? savedInstanceState.getParcelable("QUIZ_RESULT_VM")
                : new QuizResultsViewModel(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned root view to
        // the container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_quiz_complete_lv1,
                container, false);
        mBinding.setItemViewModel(mQuizResultsViewModel);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding releases the binding's hold on the view model and its views once the fragment
        // is finally destroyed.
        mBinding.unbind();

    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false leaves the editor action unconsumed, so the default handling still runs.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This key must match the one checked in onCreate, or the restored fragment silently
        // builds a fresh view model.
        outState.putParcelable("QUIZ_RESULT_VM", mQuizResultsViewModel);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews();
        initViews(view);
        // firstLoad is cleared after the first pass, so later view recreations skip the host
        // notification and the reload.
        if (firstLoad) {
            activity.onFragmentViewCreated();
            loadData();
            firstLoad = false;
        }
    }

}
