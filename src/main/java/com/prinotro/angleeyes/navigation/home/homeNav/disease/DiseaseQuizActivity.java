package com.prinotro.angleeyes.navigation.home.homeNav.disease;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.navigation.home.homeNav.disease.qaLocal.nearsighted.QuizNearsightedDiseaseFragment;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.ui.common.QuizHost;
import com.prinotro.angleeyes.ui.common.SessionViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Host of one eye-disease self-test, on its activity_quiz_*_disease layout: it loads the test's
 * questions, shows the dashboard, one quiz screen per question, then the result, and keeps where
 * the test stands and its score for the models of those screens.
 */
public abstract class DiseaseQuizActivity extends BaseActivity implements QuizHost,
        QuizNearsightedDiseaseFragment.OnNextQuizListener {

    private List<Quiz> mQuizzes = new ArrayList<>();
    private int mQuestionNumber;
    private int mScore;

    /**
     * The test's questions from the quiz data manager; null when its set cannot be read.
     */
    protected abstract List<Quiz> loadQuizzes();

    /**
     * Builds the test's session model and sets it on the activity layout's binding.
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
        ViewGroup content = findViewById(android.R.id.content);
        SessionViewModel session = bindSession(DataBindingUtil.bind(content.getChildAt(0)));

        List<Quiz> quizzes = loadQuizzes();
        if (quizzes != null) {
            mQuizzes = quizzes;
        }
        // The loading panel goes once the questions are counted.
        session.notifyChange();

        showFragment(newDashboardFragment(), false, false);
    }

    @Override
    public int getQuestionNumber() {
        return mQuestionNumber;
    }

    @Override
    public int getQuestionCount() {
        return mQuizzes.size();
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
        mQuestionNumber = 0;
        mScore = 0;
        showNextQuiz();
    }

    @Override
    public void onPlayAgain() {
        onStartQuiz();
    }

    @Override
    public void onNextClicked(View toolbar, View fab) {
        showNextQuiz();
    }

    /**
     * The next question, or the result after the last one.
     */
    private void showNextQuiz() {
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
