package com.prinotro.angleeyes.navigation.home.homeNav.blindColor;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.EyesCareApplication;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.navigation.home.homeNav.blindColor.backgroundBlindWithTextTestLv2.QuizFragment;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.note.QuizLoader;
import com.prinotro.angleeyes.ui.common.QuizHost;
import com.prinotro.angleeyes.ui.common.SessionViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Host of one colour-blindness test level (activity_quiz_lvN): it holds the session, shows the
 * dashboard, then one quiz screen per plate, then the result. The plates are loaded when the first
 * screen's view is ready; the loading panel shows until then.
 */
public abstract class BlindColorTestActivity extends BaseActivity implements QuizHost, QuizFragment.OnQuizNextListener {

    private List<Quiz> mQuizzes;
    private int mQuestionNumber;
    private int mScore;
    private SessionViewModel mSessionViewModel;

    /**
     * The level's plates, null when its set can't be read.
     */
    protected abstract List<Quiz> loadQuizzes(QuizLoader quizLoader);

    /**
     * Makes the level's session model and sets it on the activity layout's binding.
     */
    protected abstract SessionViewModel bindSession(ViewDataBinding binding);

    protected abstract Fragment newDashboardFragment();

    protected abstract Fragment newQuizFragment(Quiz quiz);

    protected abstract Fragment newResultFragment();

    @Override
    public int getContainerId() {
        return R.id.fragment_container;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        mSessionViewModel = bindSession(DataBindingUtil.bind(root));
        showFragment(newDashboardFragment(), false, false);
    }

    @Override
    public void onFragmentViewCreated() {
        if (mQuizzes == null) {
            List<Quiz> quizzes = loadQuizzes(((EyesCareApplication) getApplication()).getQuizDataManager());
            mQuizzes = quizzes != null ? quizzes : new ArrayList<>();
            mSessionViewModel.notifyChange();
        }
    }

    @Override
    public int getQuestionNumber() {
        return mQuestionNumber;
    }

    @Override
    public int getQuestionCount() {
        return mQuizzes == null ? 0 : mQuizzes.size();
    }

    @Override
    public int getScore() {
        return mScore;
    }

    @Override
    public void onAnswered(boolean right) {
        if (right) {
            mScore++;
        }
    }

    @Override
    public void onStartQuiz() {
        mQuestionNumber = 1;
        mScore = 0;
        showFragment(newQuizFragment(mQuizzes.get(0)), false, false);
    }

    @Override
    public void onPlayAgain() {
        onStartQuiz();
    }

    /**
     * Next on a quiz screen: the next plate, or the result after the last one.
     */
    @Override
    public void onNextRequested(View view, View view2) {
        if (mQuestionNumber < mQuizzes.size()) {
            mQuestionNumber++;
            showFragment(newQuizFragment(mQuizzes.get(mQuestionNumber - 1)), false, false);
        } else {
            showFragment(newResultFragment(), false, false);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
