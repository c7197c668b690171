/*
 * Plugs the presbyopia test into QuizActivity by answering its hooks: the layout, the quiz list
 * from QuizLoader's sixth set, the DashboardDetailModel session set on the layout binding, and the
 * fragments for the dashboard, each question and the result.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.disease.qaLocal.presbyopia;

import android.app.Fragment;

import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.binding.FragmentContainerBaseBinding2;
import com.prinotro.angleeyes.navigation.home.homeNav.QuizActivity;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.note.QuizLoader;
import com.prinotro.angleeyes.ui.common.SessionViewModel;
import com.prinotro.angleeyes.ui.presbyopia.quiz.DashboardDetailModel;

import java.util.List;

/**
 * Host of the presbyopia test (quiz set 6).
 */
public class QuizPresbyopiaDiseaseActivity extends QuizActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quiz_presbyopia_disease;
    }

    @Override
    protected List<Quiz> loadQuizzes(QuizLoader quizLoader) {
        // Returns exactly the loader's list, whether or not it is empty.
        return quizLoader.loadSixthQuizSet();
    }

    @Override
    protected SessionViewModel bindSession(ViewDataBinding binding) {
        // The binding passed in must be a FragmentContainerBaseBinding2 or the cast throws
        // ClassCastException; the same session object is set on it and returned.
        DashboardDetailModel session = new DashboardDetailModel(this);
        ((FragmentContainerBaseBinding2) binding).setViewModel(session);
        return session;
    }

    @Override
    protected Fragment newDashboardFragment() {
        return new DashboardPresbyopiaDiseaseFragment();
    }

    @Override
    protected Fragment newQuizFragment(Quiz quiz) {
        // newInstance puts the quiz into the fragment arguments.
        return QuizPresbyopiaDiseaseFragment.newInstance(quiz);
    }

    @Override
    protected Fragment newResultFragment() {
        // Every call yields a new result fragment.
        return new QuizCompletePresbyopiaFragment();
    }
}
