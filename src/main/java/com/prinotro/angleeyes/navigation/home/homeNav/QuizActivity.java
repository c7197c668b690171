/*
 * Runs one self-test. Subclasses supply the layout, the question set, the session model and the
 * screens, and this class steps from the dashboard through each question to the result. Question
 * number and score live only here: screens read them through the QuizHost getters and move the
 * flow with onStartQuiz, onPlayAgain, onNextClicked and onAnswered. Every path into the questions
 * calls onFragmentViewCreated first, so the list exists before showNextQuiz reads its size.
 */
package com.prinotro.angleeyes.navigation.home.homeNav;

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
import com.prinotro.angleeyes.navigation.home.homeNav.disease.qaLocal.nearsighted.QuizNearsightedDiseaseFragment;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.note.QuizLoader;
import com.prinotro.angleeyes.ui.common.QuizHost;
import com.prinotro.angleeyes.ui.common.SessionViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Host of one self-test (colour blindness, eye disease, eye check) on its activity_quiz_* layout:
 * it holds the session, shows the dashboard, one quiz screen per question, then the result, and
 * keeps where the test stands and its score for the models of those screens, across a recreation
 * too. The questions are loaded when the first screen's view is ready; the loading panel shows
 * until then.
 */
public abstract class QuizActivity extends BaseActivity implements QuizHost,
        QuizNearsightedDiseaseFragment.OnNextQuizListener {

    private ViewDataBinding mBinding;
    private SessionViewModel mSessionViewModel;
    /**
     * Null until onFragmentViewCreated first runs, and never null after that, because an
     * unreadable set becomes an empty list.
     */
    private List<? extends Quiz> mQuizzes;
    /**
     * The 1-based number of the question on screen, or 0 before the first one. showNextQuiz
     * increments it before reading index mQuestionNumber - 1.
     */
    private int mQuestionNumber;
    private int mScore;

    /**
     * The test's questions, null when its set can't be read.
     */
    protected abstract List<? extends Quiz> loadQuizzes(QuizLoader quizLoader);

    /**
     * Makes the test's session model and sets it on the activity layout's binding.
     */
    protected abstract SessionViewModel bindSession(ViewDataBinding binding);

    /**
     * The test's dashboard; a test without one starts on its first question.
     */
    protected Fragment newDashboardFragment() {
        return null;
    }

    protected abstract Fragment newQuizFragment(Quiz quiz);

    protected abstract Fragment newResultFragment();

    @Override
    public int getContainerId() {
        return R.id.fragment_container;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // Binds the root of the subclass's layout, which is the first child of the content frame,
        // so that bindSession can cast it to that layout's binding class.
        mBinding = DataBindingUtil.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        mSessionViewModel = bindSession(mBinding);
        if (savedInstanceState != null) {
            // Recreated: the fragment manager brings back the screen, the test goes on where it stood.
            mQuestionNumber = savedInstanceState.getInt("QUESTION_NUMBER");
            mScore = savedInstanceState.getInt("SCORE");
            // mQuizzes is not part of the saved state, so the list is loaded again here before the
            // restored counters are used.
            onFragmentViewCreated();
            return;
        }
        Fragment dashboard = newDashboardFragment();
        if (dashboard != null) {
            showFragment(dashboard, false, false);
        } else {
            onStartQuiz();
        }
    }

    @Override
    public void onFragmentViewCreated() {
        // Loads at most once per activity instance. Later calls from each fragment's first view
        // creation change nothing.
        if (mQuizzes == null) {
            List<? extends Quiz> quizzes = loadQuizzes(EyesCareApplication.getInstance().getQuizDataManager());
            mQuizzes = quizzes != null ? quizzes : new ArrayList<>();
            // Refreshes everything bound to the session model, since its views can now read the
            // loaded question count.
            mSessionViewModel.notifyChange();
        }
    }

    @Override
    public int getQuestionNumber() {
        return mQuestionNumber;
    }

    @Override
    public int getQuestionCount() {
        // Returns 0 before loading, so a screen bound before the set is read shows no total.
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
        // Makes sure the list exists before showNextQuiz reads it, including when a test without a
        // dashboard starts from onCreateContent before any fragment view exists.
        onFragmentViewCreated();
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
        // The two views are not used here; every Next click simply advances the flow.
        showNextQuiz();
    }

    /**
     * The next question, or the result after the last one.
     */
    private void showNextQuiz() {
        // Example with 3 questions: successive calls raise the number to 1, 2 and 3 and show items
        // 0, 1 and 2. The fourth call finds 3 < 3 false and shows the result. An empty set goes
        // straight to the result.
        if (mQuestionNumber < mQuizzes.size()) {
            mQuestionNumber++;
            showFragment(newQuizFragment(mQuizzes.get(mQuestionNumber - 1)), false, false);
        } else {
            showFragment(newResultFragment(), false, false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("QUESTION_NUMBER", mQuestionNumber);
        outState.putInt("SCORE", mScore);
    }

    @Override
    protected void onDestroy() {
        // Releases the session model and the binding before the base class finishes destroying the
        // activity.
        mSessionViewModel.clear();
        mBinding.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
