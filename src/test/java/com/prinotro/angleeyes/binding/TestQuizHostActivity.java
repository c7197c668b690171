/*
 * Implements QuizHost with plain counters. It defaults to question 1 of 3, onAnswered counts every
 * answer and each right one, and the start and play-again callbacks do nothing. The fields are
 * package-private so the binding tests can set and read them directly.
 */
package com.prinotro.angleeyes.binding;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.ui.common.QuizHost;

/**
 * A host for the binding tests: it stands where a test's host activity stands and keeps what its
 * screens report.
 */
public class TestQuizHostActivity extends BaseActivity implements QuizHost {
    int questionNumber = 1;
    int questionCount = 3;
    int score;
    int answers;

    /**
     * base_starter holds the container whose id getContainerId reports.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.base_starter;
    }

    @Override
    public int getContainerId() {
        return R.id.base_content_starter;
    }

    @Override
    public int getQuestionNumber() {
        return questionNumber;
    }

    @Override
    public int getQuestionCount() {
        return questionCount;
    }

    @Override
    public int getScore() {
        return score;
    }

    @Override
    public void onAnswered(boolean right) {
        answers++;
        if (right) {
            score++;
        }
    }

    @Override
    public void onStartQuiz() {
    }

    @Override
    public void onPlayAgain() {
    }

    /**
     * Returning false leaves editor actions to their default handling.
     */
    @Override
    public boolean onEditorAction(android.widget.TextView v, int actionId, android.view.KeyEvent event) {
        return false;
    }
}
