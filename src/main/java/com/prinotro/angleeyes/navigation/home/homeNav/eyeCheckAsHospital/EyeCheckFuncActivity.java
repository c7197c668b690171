package com.prinotro.angleeyes.navigation.home.homeNav.eyeCheckAsHospital;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.prinotro.angleeyes.EyesCareApplication;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.binding.LoadingFragmentBinding;
import com.prinotro.angleeyes.navigation.home.homeNav.disease.qaLocal.nearsighted.QuizNearsightedDiseaseFragment;
import com.prinotro.angleeyes.note.QuizEyeCheckSettings;
import com.prinotro.angleeyes.ui.common.QuizHost;
import com.prinotro.angleeyes.ui.eyecheck.ProgressViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Host of the eye check (activity_quiz_eyecheck): it loads the eye-check set, shows one
 * QuizEyeCheckFragment per question from the first on, then EyeCheckCompleteFragment, and keeps
 * where the check stands and its score for the models of those screens.
 */
public class EyeCheckFuncActivity extends BaseActivity implements QuizHost,
        QuizNearsightedDiseaseFragment.OnNextQuizListener {

    private LoadingFragmentBinding mBinding;
    private ProgressViewModel mProgressViewModel;
    private List<QuizEyeCheckSettings> mQuizzes = new ArrayList<>();
    private int mQuestionNumber;
    private int mScore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quiz_eyecheck;
    }

    @Override
    public int getContainerId() {
        return R.id.fragment_container;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        mBinding = DataBindingUtil.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        mProgressViewModel = new ProgressViewModel(this);
        mBinding.setViewModel(mProgressViewModel);

        List<QuizEyeCheckSettings> quizzes = EyesCareApplication.getInstance().getQuizDataManager().loadThirdQuizSet();
        if (quizzes != null) {
            mQuizzes = quizzes;
        }
        // The loading panel goes once the questions are counted.
        mProgressViewModel.notifyChange();

        onStartQuiz();
    }

    @Override
    public int getQuestionNumber() {
        return mQuestionNumber;
    }

    @Override
    public int getQuestionCount() {
        return mQuizzes.size();
    }

    @Override
    public int getScore() {
        return mScore;
    }

    @Override
    public void onAnswered(boolean right) {
        if (right) {
            mScore++;
        }
    }

    @Override
    public void onStartQuiz() {
        mQuestionNumber = 0;
        mScore = 0;
        showNextQuiz();
    }

    @Override
    public void onPlayAgain() {
        onStartQuiz();
    }

    @Override
    public void onNextClicked(View toolbar, View fab) {
        showNextQuiz();
    }

    /**
     * The next question, or the result after the last one.
     */
    private void showNextQuiz() {
        if (mQuestionNumber < mQuizzes.size()) {
            mQuestionNumber++;
            showFragment(QuizEyeCheckFragment.newInstance(mQuizzes.get(mQuestionNumber - 1)), false, false);
        } else {
            showFragment(new EyeCheckCompleteFragment(), false, false);
        }
    }

    @Override
    protected void onDestroy() {
        mProgressViewModel.clear();
        mBinding.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
