/*
 * Holds the test's activity and reads its position through QuizHost each time a getter runs, so
 * the texts follow the host without keeping copies. The host must implement QuizHost, because
 * every helper casts it.
 */
package com.prinotro.angleeyes.ui.common;

import android.view.View;

import androidx.databinding.BaseObservable;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;

/**
 * What the session models of all tests share: they read where the test stands from its host, for
 * the host's loading panel and for the progress and Next texts of the question screens. Each test's
 * session model gives these the names its layouts' bindings read.
 */
public abstract class SessionViewModel extends BaseObservable {
    private BaseActivity host;

    protected SessionViewModel(BaseActivity host) {
        this.host = host;
    }

    /**
     * The loading panel shows until the questions are loaded.
     */
    protected int panelVisibility() {
        return ((QuizHost) host).getQuestionCount() == 0 ? View.VISIBLE : View.GONE;
    }

    protected String progressText() {
        QuizHost quizHost = (QuizHost) host;
        // For question 3 of 10, this formats quiz_progress with 3 and 10.
        return host.getString(R.string.quiz_progress, quizHost.getQuestionNumber(), quizHost.getQuestionCount());
    }

    /**
     * Next, or See the result on the last question.
     */
    protected String nextText() {
        QuizHost quizHost = (QuizHost) host;
        // With 10 questions, question 9 gives Next and question 10 gives See the result. While
        // nothing is loaded, 0 < 0 is false, so it also reads See the result.
        return host.getString(quizHost.getQuestionNumber() < quizHost.getQuestionCount() ? R.string.quiz_next : R.string.quiz_see_result);
    }

    /**
     * Lets go of the host once its screen is gone.
     */
    public void clear() {
        host = null;
    }
}
