/*
 * Plugs the online disease test into QuizActivity by answering its hooks: the layout, the quiz
 * list from QuizLoader's online set, the DashboardInfoModel session set on the layout binding, and
 * the fragments for the dashboard, each question and the result.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.disease.qaOnline;

import android.app.Fragment;

import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.binding.FragmentContainerBinding4;
import com.prinotro.angleeyes.navigation.home.homeNav.QuizActivity;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.note.QuizLoader;
import com.prinotro.angleeyes.ui.common.SessionViewModel;
import com.prinotro.angleeyes.ui.disease.DashboardInfoModel;

import java.util.List;

/**
 * Host of the online disease test (the online set).
 */
public class QuizOnlineDiseaseActivity extends QuizActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quiz_online_disease;
    }

    @Override
    protected List<Quiz> loadQuizzes(QuizLoader quizLoader) {
        // The loader's list comes back as is, empty included; nothing in this class checks
        // connectivity.
        return quizLoader.loadOnlineQuizSet();
    }

    @Override
    protected SessionViewModel bindSession(ViewDataBinding binding) {
        // The binding handed in must be a FragmentContainerBinding4 or the cast throws
        // ClassCastException; the session set on it is the one returned.
        DashboardInfoModel session = new DashboardInfoModel(this);
        ((FragmentContainerBinding4) binding).setViewModel(session);
        return session;
    }

    @Override
    protected Fragment newDashboardFragment() {
        return new DashboardOnlineDiseaseFragment();
    }

    @Override
    protected Fragment newQuizFragment(Quiz quiz) {
        // newInstance keeps the quiz in the fragment arguments.
        return QuizOnlineDiseaseFragment.newInstance(quiz);
    }

    @Override
    protected Fragment newResultFragment() {
        // A new QuizCompleteFragment is made per call.
        return new QuizCompleteFragment();
    }
}
