/*
 * Plugs the nearsighted test into QuizActivity by answering its hooks: the layout, the quiz list
 * from QuizLoader's fifth set, the LoadingViewModel session set on the layout binding, and the
 * fragments for the dashboard, each question and the result.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.disease.qaLocal.nearsighted;

import android.app.Fragment;

import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.binding.FragmentContainerBaseBinding;
import com.prinotro.angleeyes.navigation.home.homeNav.QuizActivity;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.note.QuizLoader;
import com.prinotro.angleeyes.ui.common.SessionViewModel;
import com.prinotro.angleeyes.ui.disease.quiz.LoadingViewModel;

import java.util.List;

/**
 * Host of the nearsighted test (quiz set 5).
 */
public class QuizNearsightedDiseaseActivity extends QuizActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quiz_nearsighted_disease;
    }

    @Override
    protected List<Quiz> loadQuizzes(QuizLoader quizLoader) {
        // The loader's list, even an empty one, is returned unchanged.
        return quizLoader.loadFifthQuizSet();
    }

    @Override
    protected SessionViewModel bindSession(ViewDataBinding binding) {
        // The binding handed in must be a FragmentContainerBaseBinding or the cast throws
        // ClassCastException; the single session instance is set through setFragmentViewModel and
        // also returned.
        LoadingViewModel session = new LoadingViewModel(this);
        ((FragmentContainerBaseBinding) binding).setFragmentViewModel(session);
        return session;
    }

    @Override
    protected Fragment newDashboardFragment() {
        return new DashboardNearsightedDiseaseFragment();
    }

    @Override
    protected Fragment newQuizFragment(Quiz quiz) {
        // newInstance carries the quiz in the fragment arguments.
        return QuizNearsightedDiseaseFragment.newInstance(quiz);
    }

    @Override
    protected Fragment newResultFragment() {
        // A new result fragment comes from every call.
        return new QuizCompleteNearsightedDiseaseFragment();
    }
}
