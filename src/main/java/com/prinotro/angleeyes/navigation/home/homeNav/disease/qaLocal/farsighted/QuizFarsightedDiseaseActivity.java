/*
 * Plugs the farsighted test into QuizActivity by answering its hooks: the layout, the quiz list
 * from QuizLoader's fourth set, the ContainerViewModel session set on the layout binding, and the
 * fragments for the dashboard, each question and the result.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.disease.qaLocal.farsighted;

import android.app.Fragment;

import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.binding.FragmentContainerBinding;
import com.prinotro.angleeyes.navigation.home.homeNav.QuizActivity;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.note.QuizLoader;
import com.prinotro.angleeyes.ui.common.SessionViewModel;
import com.prinotro.angleeyes.ui.quiz.farsighted.ContainerViewModel;

import java.util.List;

/**
 * Host of the farsighted test (quiz set 4).
 */
public class QuizFarsightedDiseaseActivity extends QuizActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quiz_farsighted_disease;
    }

    @Override
    protected List<Quiz> loadQuizzes(QuizLoader quizLoader) {
        // Whatever list the loader returns, empty included, is handed back without change.
        return quizLoader.loadFourthQuizSet();
    }

    @Override
    protected SessionViewModel bindSession(ViewDataBinding binding) {
        // The binding passed in must be a FragmentContainerBinding or the cast throws
        // ClassCastException; one session instance is both set on it and returned.
        ContainerViewModel session = new ContainerViewModel(this);
        ((FragmentContainerBinding) binding).setViewModel(session);
        return session;
    }

    @Override
    protected Fragment newDashboardFragment() {
        return new DashboardFarsightedDiseaseFragment();
    }

    @Override
    protected Fragment newQuizFragment(Quiz quiz) {
        // newInstance stores the quiz in the fragment arguments.
        return QuizFarsightedDiseaseFragment.newInstance(quiz);
    }

    @Override
    protected Fragment newResultFragment() {
        // Each call builds a new result fragment.
        return new QuizCompleteFarsightedDiseaseFragment();
    }
}
