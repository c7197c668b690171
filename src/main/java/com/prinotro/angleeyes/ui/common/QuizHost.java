/*
 * Lets view models reach their activity through a view instead of holding a reference to it. of
 * finds the activity that implements this interface, and finish closes that activity. The activity
 * keeps the test's position and score and carries out the steps the screens ask for.
 */
package com.prinotro.angleeyes.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * What the host activity of a test offers the view models of its screens: where the test stands,
 * its score, and the steps the screens ask for. Next is not here: the question posts model.Status,
 * its fragment hands it on to the host.
 */
public interface QuizHost {

    /**
     * Number, from 1, of the question on screen; 0 before the first.
     */
    int getQuestionNumber();

    /**
     * Number of questions of the test; 0 while they are not loaded.
     */
    int getQuestionCount();

    /**
     * Questions answered right so far.
     */
    int getScore();

    /**
     * A choice was picked on the question on screen.
     */
    void onAnswered(boolean right);

    /**
     * Start on the dashboard: the first question comes.
     */
    void onStartQuiz();

    /**
     * Play again on the result: the test starts over at the first question.
     */
    void onPlayAgain();

    /**
     * The host of the screen the view is on.
     */
    static QuizHost of(View view) {
        Context context = view.getContext();
        // A view's context may be a wrapper around the activity, such as a theme wrapper. The loop
        // unwraps base contexts until one implements QuizHost or no wrapper is left.
        while (!(context instanceof QuizHost) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (QuizHost) context;
    }

    /**
     * Ends the test the view is on (Close on a question, Done on the result).
     */
    static void finish(View view) {
        ((Activity) of(view)).finish();
    }
}
