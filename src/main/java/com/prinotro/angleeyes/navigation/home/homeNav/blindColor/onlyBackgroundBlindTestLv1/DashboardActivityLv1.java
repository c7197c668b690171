/*
 * Gives QuizActivity what level 1 needs: its layout, the second question set, a ContainerViewModel
 * session, and its dashboard, quiz and result screens. The flow itself lives in QuizActivity.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.blindColor.onlyBackgroundBlindTestLv1;

import android.app.Fragment;

import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.binding.FragmentContainerBinding2;
import com.prinotro.angleeyes.navigation.home.homeNav.QuizActivity;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.note.QuizLoader;
import com.prinotro.angleeyes.ui.common.SessionViewModel;
import com.prinotro.angleeyes.ui.quiz.ContainerViewModel;

import java.util.List;

/**
 * Level 1 of the colour-blindness test: the plates of set 2, a coloured shape on each.
 */
public class DashboardActivityLv1 extends QuizActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quiz_lv1;
    }

    @Override
    protected List<Quiz> loadQuizzes(QuizLoader quizLoader) {
        // Levels 2 and 3 load this set too.
        return quizLoader.loadSecondQuizSet();
    }

    @Override
    protected SessionViewModel bindSession(ViewDataBinding binding) {
        // The cast on the next line works only while activity_quiz_lv1 generates
        // FragmentContainerBinding2.
        ContainerViewModel session = new ContainerViewModel(this);
        ((FragmentContainerBinding2) binding).setViewModel(session);
        return session;
    }

    @Override
    protected Fragment newDashboardFragment() {
        return new DashboardFragmentLv1();
    }

    @Override
    protected Fragment newQuizFragment(Quiz quiz) {
        // A new fragment per question, holding its Quiz as an argument.
        return QuizFragmentLv1.newInstance(quiz);
    }

    @Override
    protected Fragment newResultFragment() {
        // Shown once showNextQuiz has passed the last question.
        return new QuizCompleteLv1Fragment();
    }
}
