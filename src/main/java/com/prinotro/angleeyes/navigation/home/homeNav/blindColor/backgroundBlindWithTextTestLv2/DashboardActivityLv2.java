/*
 * Supplies QuizActivity with level 2's pieces: its layout, the second question set, a
 * CardDetailModel as the session model, and its dashboard, quiz and result screens. The whole test
 * flow runs in QuizActivity.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.blindColor.backgroundBlindWithTextTestLv2;

import android.app.Fragment;

import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.binding.BaseFragmentContainerBinding;
import com.prinotro.angleeyes.navigation.home.homeNav.QuizActivity;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.note.QuizLoader;
import com.prinotro.angleeyes.ui.common.SessionViewModel;
import com.prinotro.angleeyes.ui.quiz2.CardDetailModel;

import java.util.List;

/**
 * Level 2 of the colour-blindness test: the plates of set 2, each as the screen's background colour behind its texts.
 */
public class DashboardActivityLv2 extends QuizActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quiz_lv2;
    }

    @Override
    protected List<Quiz> loadQuizzes(QuizLoader quizLoader) {
        // Levels 1 and 3 use the same set; only the screens that show it differ.
        return quizLoader.loadSecondQuizSet();
    }

    @Override
    protected SessionViewModel bindSession(ViewDataBinding binding) {
        // The cast on the next line holds only while activity_quiz_lv2 generates
        // BaseFragmentContainerBinding. Any other binding class there throws ClassCastException.
        CardDetailModel session = new CardDetailModel(this);
        ((BaseFragmentContainerBinding) binding).setLoadingViewModel(session);
        return session;
    }

    @Override
    protected Fragment newDashboardFragment() {
        return new DashboardFragmentLv2();
    }

    @Override
    protected Fragment newQuizFragment(Quiz quiz) {
        // Each question gets a fresh fragment built from the Quiz it will show.
        return QuizFragment.newInstance(quiz);
    }

    @Override
    protected Fragment newResultFragment() {
        return new QuizCompleteLv2Fragment();
    }
}
