/*
 * Drives the four-question eye check screen under Robolectric by finding visible labels and
 * tapping them. It then asserts on the questions, the recorded answer and the final score. Each
 * test starts from a freshly set-up activity. The click and answerAll helpers idle the main looper
 * after every tap, so fragment changes are applied before the next lookup. As the tests bear out,
 * the healthy answers are A circle for both sharpness questions, A straight bar, and Red.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.eyeCheckAsHospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinotro.angleeyes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EyeCheckFuncActivityTest {
    /**
     * Kept so a test can recreate the activity and read the new instance from it.
     */
    private ActivityController<EyeCheckFuncActivity> controller;
    private EyeCheckFuncActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(EyeCheckFuncActivity.class).setup();
        activity = controller.get();
        // Idling runs queued main-thread work, such as a pending fragment commit, before the first
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void runsEveryQuestionThenShowsTheResult() {
        // The container holding the loading view must be hidden once setup has finished.
        assertEquals(View.GONE, ((ViewGroup) activity.findViewById(R.id.loading).getParent()).getVisibility());
        // Each row holds the step counter, the prompt, the choice to tap and the button that moves
        // on; only the last row ends with See the result. A blurred spot is the only unhealthy
        // answer here, which gives the 3 of 4 score below.
        String[][] questions = {
                {"Question 1 of 4", "Sharpness, right eye", "A blurred spot", "Next"},
                {"Question 2 of 4", "Sharpness, left eye", "A circle", "Next"},
                {"Question 3 of 4", "Central vision", "A straight bar", "Next"},
                {"Question 4 of 4", "What colour is the square?", "Red", "See the result"},
        };
        for (String[] question : questions) {
            assertNotNull(find(question[0]));
            assertNotNull(find(question[1]));
            click(question[2]);
            assertNotNull(find("Your answer: " + question[2]));
            click(question[3]);
        }

        assertTrue(activity.getCurrentFragment() instanceof EyeCheckCompleteFragment);
        assertNotNull(find("Eye check as at the hospital"));
        assertNotNull(find("3 of 4 answers are those of healthy eyes."));
        assertNotNull(find("Some answers point to a problem: have your eyes checked by an eye doctor."));
    }

    @Test
    public void playAgainStartsOver() {
        // All four healthy answers give 4 of 4 and the no-problem message.
        answerAll("A circle", "A circle", "A straight bar", "Red");
        assertNotNull(find("4 of 4 answers are those of healthy eyes."));
        assertNotNull(find("Your answers show no sign of a problem."));

        click("Play again");
        assertTrue(activity.getCurrentFragment() instanceof QuizEyeCheckFragment);
        assertNotNull(find("Question 1 of 4"));
        // The previous run's answer must not carry over into the new quiz.
        assertNull(find("Your answer: A circle"));

        // Every answer here is unhealthy, so the count drops to 0 of 4.
        answerAll("A blurred spot", "Nothing", "A wavy bar", "Grey");
        assertNotNull(find("0 of 4 answers are those of healthy eyes."));
    }

    @Test
    public void recreatedOnTheSecondQuestionItGoesOnWhereItStood() {
        // Answers the first question and moves on, then picks A circle on the second without
        // pressing Next, so recreation must keep an answer that is picked but not yet confirmed.
        answerAll("A circle");
        click("A circle");
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find("Question 2 of 4"));
        assertNotNull(find("Your answer: A circle"));

        click("Next");
        // Circle, circle, wavy bar and red make three healthy answers out of four.
        answerAll("A wavy bar", "Red");
        assertNotNull(find("3 of 4 answers are those of healthy eyes."));
    }

    @Test
    public void nextDoneAndCloseRules() {
        // Next opens only once a choice is picked; a picked choice can't be changed.
        assertFalse(find("Next").isEnabled());
        click("Nothing");
        assertTrue(find("Next").isEnabled());
        assertFalse(find("A circle").isEnabled());

        // Done on the result ends the check; so does Close on a question.
        click("Next");
        answerAll("A circle", "A straight bar", "Red");
        click("Done");
        assertTrue(activity.isFinishing());
        // Builds a new activity in place of the finished one, so Close can be tried on a live
        // question; the first bottom navigation item acts as Close.
        setUp();
        ((ViewGroup) activity.findViewById(R.id.bottom_navigation)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    private void answerAll(String... choices) {
        for (String choice : choices) {
            click(choice);
            // The last question shows See the result instead of Next, so whichever of the two is
            // visible is tapped.
            click(find("Next") != null ? "Next" : "See the result");
        }
    }

    private void click(String text) {
        View view = find(text);
        // Fails with the missing label as the message instead of a bare null pointer.
        assertNotNull(text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView find(String text) {
        return find(activity.findViewById(R.id.fragment_container), text);
    }

    /**
     * Depth-first search that returns the first view which is a TextView, is shown, and has
     * exactly the given text; it returns null when none matches, which lets tests assert absence.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
