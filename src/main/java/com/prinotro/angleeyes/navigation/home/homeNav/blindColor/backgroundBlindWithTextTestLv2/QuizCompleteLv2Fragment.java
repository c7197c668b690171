/*
 * Result screen of level 2. It inflates its layout through data binding, binds a results model to
 * it, and keeps that model across saved state. The model comes from the Bundle when one was saved;
 * otherwise it is built for the host activity.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.blindColor.backgroundBlindWithTextTestLv2;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.binding.ItemQuizBinding;
import com.prinotro.angleeyes.viewmodel.quiz.QuizResultsViewModel;

/**
 * Fragment showing the results of the level 2 quiz.
 */
public class QuizCompleteLv2Fragment extends BaseFragment {

    private static final String TAG = QuizCompleteLv2Fragment.class.getName();

    private QuizResultsViewModel mQuizResultsViewModel;

    private ItemQuizBinding mBinding;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quiz_complete_lv2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields over a configuration change, and onCreate does not
        // run again then. So the Bundle branch only serves a fragment rebuilt from saved state.
        setRetainInstance(true);
        mQuizResultsViewModel = null != savedInstanceState && savedInstanceState.containsKey("QUIZ_RESULT_VM")
                ? savedInstanceState.getParcelable("QUIZ_RESULT_VM")
                : new QuizResultsViewModel(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_quiz_complete_lv2,
                container, false);
        mBinding.setItemModel(mQuizResultsViewModel);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBinding.unbind();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored before calling super, under the same key that onCreate looks for.
        outState.putParcelable("QUIZ_RESULT_VM", mQuizResultsViewModel);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
        if (firstLoad) {
            // Only the first view creation notifies the host. When the host is QuizActivity, the
            // question list is already loaded by the time the result shows, so this call changes
            // nothing there.
            activity.onFragmentViewCreated();
            loadData();
            firstLoad = false;
        }
    }
}
