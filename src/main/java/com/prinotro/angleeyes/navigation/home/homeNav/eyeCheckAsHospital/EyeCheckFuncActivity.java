/*
 * Plugs the eye-check test into the shared QuizActivity flow by supplying its layout, its question
 * set, the progress session bound to that layout, and the fragments for each question and for the
 * end. Each hook returns a fresh object or a resource id.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.eyeCheckAsHospital;

import android.app.Fragment;

import androidx.databinding.ViewDataBinding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.binding.LoadingFragmentBinding;
import com.prinotro.angleeyes.navigation.home.homeNav.QuizActivity;
import com.prinotro.angleeyes.note.Quiz;
import com.prinotro.angleeyes.note.QuizEyeCheckSettings;
import com.prinotro.angleeyes.note.QuizLoader;
import com.prinotro.angleeyes.ui.common.SessionViewModel;
import com.prinotro.angleeyes.ui.eyecheck.ProgressViewModel;

import java.util.List;

/**
 * Host of the eye check (activity_quiz_eyecheck): the eye-check set, one QuizEyeCheckFragment per
 * question from the first on (there is no dashboard), then EyeCheckCompleteFragment.
 */
public class EyeCheckFuncActivity extends QuizActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quiz_eyecheck;
    }

    @Override
    protected List<QuizEyeCheckSettings> loadQuizzes(QuizLoader quizLoader) {
        return quizLoader.loadThirdQuizSet();
    }

    @Override
    protected SessionViewModel bindSession(ViewDataBinding binding) {
        // The binding is cast to LoadingFragmentBinding, so the layout returned by getLayoutId
        // must generate that binding class or the cast throws ClassCastException.
        ProgressViewModel session = new ProgressViewModel(this);
        ((LoadingFragmentBinding) binding).setViewModel(session);
        return session;
    }

    @Override
    protected Fragment newQuizFragment(Quiz quiz) {
        // Casting throws ClassCastException for a Quiz that is not a QuizEyeCheckSettings; the set
        // loaded above is typed to that class.
        return QuizEyeCheckFragment.newInstance((QuizEyeCheckSettings) quiz);
    }

    @Override
    protected Fragment newResultFragment() {
        return new EyeCheckCompleteFragment();
    }
}
