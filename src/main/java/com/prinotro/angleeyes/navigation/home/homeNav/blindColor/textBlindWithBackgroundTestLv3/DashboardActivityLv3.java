/*
 * Provides level 3's parts to QuizActivity: its layout, the second question set, a
 * ChoiceListItemViewModel session, and its dashboard, quiz and result screens. The test flow is in
 * QuizActivity.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.blindColor.textBlindWithBackgroundTestLv3;

import android.app.Fragment;

import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.binding.LoadingBinding2;
import com.prinotro.angleeyes.navigation.home.homeNav.QuizActivity;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.note.QuizLoader;
import com.prinotro.angleeyes.ui.common.SessionViewModel;
import com.prinotro.angleeyes.ui.quiz.ChoiceListItemViewModel;

import java.util.List;

/**
 * Level 3 of the colour-blindness test: the plates of set 2, each as the image behind its texts.
 */
public class DashboardActivityLv3 extends QuizActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quiz_lv3;
    }

    @Override
    protected List<Quiz> loadQuizzes(QuizLoader quizLoader) {
        // Levels 1 and 2 share this set; only the way a plate is drawn differs.
        return quizLoader.loadSecondQuizSet();
    }

    @Override
    protected SessionViewModel bindSession(ViewDataBinding binding) {
        // The cast on the next line requires activity_quiz_lv3 to generate LoadingBinding2.
        ChoiceListItemViewModel session = new ChoiceListItemViewModel(this);
        ((LoadingBinding2) binding).setViewModel(session);
        return session;
    }

    @Override
    protected Fragment newDashboardFragment() {
        return new DashboardFragmentLv3();
    }

    @Override
    protected Fragment newQuizFragment(Quiz quiz) {
        // One new fragment per question, carrying its Quiz.
        return QuizFragmentLv3.newInstance(quiz);
    }

    @Override
    protected Fragment newResultFragment() {
        return new QuizCompleteFragment();
    }
}
