/*
 * Plugs the astigmatism test into QuizActivity by answering its hooks: the layout, the quiz list
 * taken from QuizLoader's first set, the DashboardUiState session set on the layout binding, and
 * the fragments for the dashboard, each question and the result.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.disease.qaLocal.astigmatism;

import android.app.Fragment;

import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.binding.FragmentLoadingBinding;
import com.prinotro.angleeyes.navigation.home.homeNav.QuizActivity;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.note.QuizLoader;
import com.prinotro.angleeyes.ui.common.SessionViewModel;
import com.prinotro.angleeyes.ui.quiz.local.DashboardUiState;

import java.util.List;

/**
 * Host of the astigmatism test (quiz set 1).
 */
public class QuizAstigmatismDiseaseActivity extends QuizActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quiz_astigmatism_disease;
    }

    @Override
    protected List<Quiz> loadQuizzes(QuizLoader quizLoader) {
        // Delegates wholly to the loader; the list it returns, empty included, goes back
        // unchanged.
        return quizLoader.loadFirstQuizSet();
    }

    @Override
    protected SessionViewModel bindSession(ViewDataBinding binding) {
        // The binding passed in must be a FragmentLoadingBinding or the cast throws
        // ClassCastException; the same session instance is set on the binding and returned.
        DashboardUiState session = new DashboardUiState(this);
        ((FragmentLoadingBinding) binding).setViewModel(session);
        return session;
    }

    @Override
    protected Fragment newDashboardFragment() {
        return new DashboardAstigmatismDiseaseFragment();
    }

    @Override
    protected Fragment newQuizFragment(Quiz quiz) {
        // Goes through newInstance so the quiz travels in the fragment arguments.
        return QuizAstigmatismDiseaseFragment.newInstance(quiz);
    }

    @Override
    protected Fragment newResultFragment() {
        // A new result fragment is built on every call.
        return new QuizCompleteAstigmatismFragment();
    }
}
