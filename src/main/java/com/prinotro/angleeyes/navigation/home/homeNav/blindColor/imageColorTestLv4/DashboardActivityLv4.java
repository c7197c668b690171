/*
 * Fills in QuizActivity for level 4: its layout, the image-colour question set, a
 * DashboardStatsViewModel session, and its dashboard, quiz and result screens. QuizActivity runs
 * everything else.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.blindColor.imageColorTestLv4;

import android.app.Fragment;

import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.binding.ActivityContainerBinding;
import com.prinotro.angleeyes.navigation.home.homeNav.QuizActivity;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.note.QuizLoader;
import com.prinotro.angleeyes.ui.common.SessionViewModel;
import com.prinotro.angleeyes.ui.quiz.DashboardStatsViewModel;

import java.util.List;

/**
 * Level 4 of the colour-blindness test: the image plates (image_color). BlindColorFragment starts it
 * only with a network.
 */
public class DashboardActivityLv4 extends QuizActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quiz_lv4;
    }

    @Override
    protected List<Quiz> loadQuizzes(QuizLoader quizLoader) {
        // A null return here becomes an empty list in QuizActivity, so the test then goes from the
        // dashboard straight to the result.
        return quizLoader.loadImageColorQuizSet();
    }

    @Override
    protected SessionViewModel bindSession(ViewDataBinding binding) {
        // The cast on the next line needs activity_quiz_lv4 to generate ActivityContainerBinding.
        DashboardStatsViewModel session = new DashboardStatsViewModel(this);
        ((ActivityContainerBinding) binding).setViewState(session);
        return session;
    }

    @Override
    protected Fragment newDashboardFragment() {
        return new DashboardFragmentLv4();
    }

    @Override
    protected Fragment newQuizFragment(Quiz quiz) {
        // The quiz fragment carries its Quiz in its arguments.
        return QuizFragmentLv4.newInstance(quiz);
    }

    @Override
    protected Fragment newResultFragment() {
        return new QuizCompleteFragment();
    }
}
