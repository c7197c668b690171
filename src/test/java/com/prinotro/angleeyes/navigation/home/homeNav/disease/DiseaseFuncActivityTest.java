/*
 * Drives the five eye-disease tests from the DiseaseFuncActivity menu, each scored as healthy
 * answers out of three questions. Each launch clicks a card, turns the started intent's component
 * into a class with Class.forName, and builds that activity from the intent. Lookups scan every
 * visible TextView in the window's decor view. A click climbs to the nearest ancestor with a
 * listener, requires it to be shown and enabled, then idles the main looper. The constants hold
 * the result lines expected for an all-healthy round and for a round with a miss.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.disease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinotro.angleeyes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiseaseFuncActivityTest {
    /**
     * Result lines compared as exact strings against the on-screen texts.
     */
    private static final String ALL_HEALTHY = "3 of 3 answers are those of healthy eyes.";
    private static final String FINE = "Your answers show no sign of a problem.";
    private static final String CHECK = "Some answers point to a problem: have your eyes checked by an eye doctor.";

    @Test
    public void astigmatismTestRunsToItsResult() {
        // The answers the test treats as healthy for each question, in order. playAndReplay
        // expects them to score 3 of 3.
        playAndReplay(R.id.cardAstigmatism, "Astigmatism test",
                "Do all the lines of a clock-face chart look equally sharp and dark?", "Yes", "No", "No");
    }

    @Test
    public void farsightedTestRunsToItsResult() {
        playAndReplay(R.id.cardFarsighted, "Farsightedness test",
                "Can you read small print held close to your eyes without strain?", "Yes", "No", "No");
    }

    @Test
    public void nearsightedTestRunsToItsResult() {
        playAndReplay(R.id.cardNearsighted, "Nearsightedness test",
                "Do road signs, or a board across the room, look blurred?", "No", "No", "No");
    }

    @Test
    public void presbyopiaTestRunsToItsResult() {
        playAndReplay(R.id.cardPresbyopia, "Presbyopia test",
                "Do you hold your phone or a book at arm's length to read it?", "No", "No", "No");
    }

    @Test
    public void onlineDiseaseTestRunsToItsResult() {
        playAndReplay(R.id.cardOnlineDisease, "Online eye disease test",
                "Do you see halos or rings around lights at night?", "No", "No", "No");
    }

    /** Only the answers a healthy eye gives count; one other answer turns the verdict. */
    @Test
    public void scoreCountsHealthyAnswersAndPlayAgainStartsItOver() {
        Activity host = startTest(R.id.cardNearsighted);
        click(host, "Start the test");
        assertTrue(texts(host).contains("Question 1 of 3"));
        assertFalse(find(host, "Next").isEnabled());
        // On the nearsighted test, No is the healthy answer to all three questions, so a first
        // answer of Yes scores 2 of 3 and gives CHECK.
        answer(host, "Yes", "No", "No");
        assertTrue(texts(host).contains("2 of 3 answers are those of healthy eyes."));
        assertTrue(texts(host).contains(CHECK));

        // Play again forgets the score of the round before.
        click(host, "Play again");
        // The earlier round scored 2, so a result of 3 of 3 here, rather than a higher count,
        // shows the score restarted from zero.
        answer(host, "No", "No", "No");
        assertTrue(texts(host).contains(ALL_HEALTHY));
        assertTrue(texts(host).contains(FINE));
    }

    /** A question takes one answer: its rows are disabled once one is picked. */
    @Test
    public void aQuestionTakesOneAnswer() {
        Activity host = startTest(R.id.cardPresbyopia);
        click(host, "Start the test");
        click(host, "No");
        assertTrue(texts(host).contains("Your answer: No"));
        assertFalse(find(host, "Yes").isEnabled());
        // Once one answer is picked, both rows are disabled, including the picked one.
        assertFalse(find(host, "No").isEnabled());
        assertTrue(find(host, "Next").isEnabled());
    }

    /** Close on a question and Done on the result end the test. */
    @Test
    public void closeAndDoneEndTheTest() {
        Activity host = startTest(R.id.cardFarsighted);
        click(host, "Start the test");
        ArrayList<View> close = new ArrayList<>();
        // Close is matched by content description, not by its text, so find cannot locate it.
        host.getWindow().getDecorView().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // clickView asserts that Close is shown and enabled before clicking it.
        clickView(close.get(0));
        assertTrue(host.isFinishing());

        host = startTest(R.id.cardAstigmatism);
        click(host, "Start the test");
        answer(host, "Yes", "No", "No");
        click(host, "Done");
        assertTrue(host.isFinishing());
    }

    /** Without a network the online test does not start; the local ones do. */
    @Test
    public void theOnlineTestNeedsTheNetwork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app sees no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity menu = Robolectric.buildActivity(DiseaseFuncActivity.class).setup().get();
        idle();
        assertEquals("Eye disease tests", menu.getTitle().toString());

        clickView(menu.findViewById(R.id.cardOnlineDisease));
        assertNull(shadowOf(menu).getNextStartedActivity());
        // The online card shows an alert with this exact message instead of starting an activity.
        assertEquals("No internet connection. Connect to the internet and try again.",
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

        clickView(menu.findViewById(R.id.cardNearsighted));
        // A local test still starts without a network.
        assertNotNull(shadowOf(menu).getNextStartedActivity());
    }

    /** Recreated, each test's dashboard keeps the model it had, and its card still starts the test. */
    @Test
    public void aRecreatedDashboardKeepsItsModel() throws Exception {
        for (int card : new int[]{R.id.cardAstigmatism, R.id.cardFarsighted, R.id.cardNearsighted,
                R.id.cardPresbyopia, R.id.cardOnlineDisease}) {
            ActivityController<? extends Activity> controller = launch(card);
            Object model = dashboardModel(controller.get());
            Activity host = controller.recreate().get();
            idle();
            assertSame(model, dashboardModel(host));
            click(host, "Start the test");
            assertTrue(texts(host).contains("Question 1 of 3"));
        }
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * Runs a test through with the healthy answers, checks its result, and plays it again.
     */
    private void playAndReplay(int card, String title, String firstQuestion, String... healthy) {
        Activity host = startTest(card);
        // Straight after launch and an idle, the loading text must already be gone.
        assertFalse(texts(host).contains("Loading the questions"));
        click(host, "Start the test");
        assertTrue(texts(host).contains(firstQuestion));
        answer(host, healthy);

        List<String> result = texts(host);
        // The on-screen texts serve as the failure message, to show what was displayed instead.
        assertTrue(result.toString(), result.contains(title));
        assertTrue(result.contains(ALL_HEALTHY));
        assertTrue(result.contains(FINE));

        // Play again must return to the first question, numbered 1 of 3.
        click(host, "Play again");
        assertTrue(texts(host).contains(firstQuestion));
        assertTrue(texts(host).contains("Question 1 of 3"));
    }

    /** Opens the menu and taps a test's card: the activity it starts, running. */
    private Activity startTest(int card) {
        return launch(card).get();
    }

    private ActivityController<? extends Activity> launch(int card) {
        Activity menu = Robolectric.buildActivity(DiseaseFuncActivity.class).setup().get();
        idle();
        clickView(menu.findViewById(card));
        Intent started = shadowOf(menu).getNextStartedActivity();
        // The started intent is reused, so the activity receives whatever the menu put in it.
        ActivityController<? extends Activity> host = Robolectric.buildActivity(activityClass(started), started).setup();
        idle();
        return host;
    }

    /** The view model the shown dashboard binds. */
    private static Object dashboardModel(Activity host) throws Exception {
        Fragment dashboard = host.getFragmentManager().findFragmentById(R.id.fragment_container);
        Field model = dashboard.getClass().getDeclaredField("mDashboardViewModel");
        model.setAccessible(true);
        return model.get(dashboard);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The component's class name is loaded by name. A name with no class fails the test as
            // an AssertionError.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks each answer in turn, then Next (See the result on the last question). */
    private void answer(Activity host, String... answers) {
        for (String answer : answers) {
            click(host, answer);
            // On the last question only See the result is visible, so find returns null for Next
            // and that label is clicked instead.
            click(host, find(host, "Next") != null ? "Next" : "See the result");
        }
    }

    private void click(Activity host, String text) {
        View view = find(host, text);
        if (view == null) {
            // The failure lists every visible text, to show what was on screen instead.
            fail("no \"" + text + "\" on screen: " + texts(host));
        }
        // Climbs from the matched TextView to the nearest ancestor with a click listener, which
        // may be the view itself.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        clickView(view);
    }

    /** Clicks as a user can: only a shown, enabled view. */
    private void clickView(View view) {
        // A hidden or disabled view fails the test, so tests can only click what a user could.
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        idle();
    }

    private TextView find(Activity host, String text) {
        // Returns the first exact match in depth-first order. toString drops styling, so only the
        // characters are compared.
        for (TextView view : textViews(host.getWindow().getDecorView(), new ArrayList<>())) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    private List<String> texts(Activity host) {
        List<String> texts = new ArrayList<>();
        for (TextView view : textViews(host.getWindow().getDecorView(), new ArrayList<>())) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    private static List<TextView> textViews(View view, List<TextView> found) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so text under a
        // hidden container is never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
