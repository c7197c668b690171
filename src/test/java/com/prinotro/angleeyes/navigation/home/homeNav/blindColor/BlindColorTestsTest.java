/*
 * Drives the four colour-blindness levels from ColorBlindnessTestCategoryActivity through their
 * question and result screens. Each launch clicks a level's card, checks that the started intent
 * names the expected dashboard class, and builds that activity from the intent. Interaction finds
 * shown TextViews by exact text under fragment_container, clicks the view or its parent, then
 * idles the main looper so fragment changes finish before the next check. The tests cover scoring
 * (healthy answers out of 3 and a verdict line), replay, finishing, level 4 without a network, and
 * whether the dashboard's view model survives recreation.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.blindColor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.dialog.AlertDialogFragment;
import com.prinotro.angleeyes.navigation.home.homeNav.blindColor.backgroundBlindWithTextTestLv2.DashboardActivityLv2;
import com.prinotro.angleeyes.navigation.home.homeNav.blindColor.imageColorTestLv4.DashboardActivityLv4;
import com.prinotro.angleeyes.navigation.home.homeNav.blindColor.onlyBackgroundBlindTestLv1.DashboardActivityLv1;
import com.prinotro.angleeyes.navigation.home.homeNav.blindColor.textBlindWithBackgroundTestLv3.DashboardActivityLv3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BlindColorTestsTest {

    @Test
    public void level1RunsFromItsCardToTheResult() {
        Activity level = openLevel(R.id.cardLv1, DashboardActivityLv1.class);
        // Red, Green and Blue all count as healthy here, giving 3 of 3 and the no-problem verdict;
        // level 3 below accepts the same picks.
        play(level, "Red", "Green", "Blue");
        assertShows(level, "Colour-blindness test, level 1", "3 of 3 answers are those of healthy eyes.",
                "Your answers show no sign of a problem.");
    }

    @Test
    public void level2ShowsEachPlateAsTheBackground() {
        Activity level = openLevel(R.id.cardLv2, DashboardActivityLv2.class);
        click(level, "Start the test");
        assertShows(level, "Plate 1", "What colour do you see?");
        // The first child of fragment_container must have a ColorDrawable background of exactly
        // this value, which shows the plate is drawn as the background.
        assertEquals(0x80E53935, ((ColorDrawable) ((ViewGroup) level.findViewById(R.id.fragment_container)).getChildAt(0).getBackground()).getColor());
        answer(level, "Red", "Next");
        answer(level, "Red", "Next");
        // Only two of these three picks count, so the score is 2 of 3. Any score below 3 gives the
        // eye-doctor verdict; the tests below also show it at 1 of 3.
        answer(level, "Blue", "See the result");
        assertShows(level, "Colour-blindness test, level 2", "2 of 3 answers are those of healthy eyes.",
                "Some answers point to a problem: have your eyes checked by an eye doctor.");
    }

    @Test
    public void level3RunsFromItsCardToTheResult() {
        Activity level = openLevel(R.id.cardLv3, DashboardActivityLv3.class);
        play(level, "Red", "Green", "Blue");
        assertShows(level, "Colour-blindness test, level 3", "3 of 3 answers are those of healthy eyes.");
    }

    @Test
    public void level4RunsOnlineFromItsCardToTheResult() {
        Activity level = openLevel(R.id.cardLv4, DashboardActivityLv4.class);
        click(level, "Start the test");
        // Level 4 shows its plate as an image, so the question view must hold a drawable after the
        // start.
        assertNotNull(((ImageView) level.findViewById(R.id.question_content)).getDrawable());
        answer(level, "Orange", "Next");
        answer(level, "Purple", "Next");
        answer(level, "Brown", "See the result");
        assertShows(level, "Colour-blindness test, level 4", "3 of 3 answers are those of healthy eyes.");
    }

    @Test
    public void level4WithoutANetworkShowsTheNoInternetMessage() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app sees no connection when the level 4 card is clicked.
        shadowOf(manager).setActiveNetworkInfo(null);
        ColorBlindnessTestCategoryActivity menu = Robolectric.buildActivity(ColorBlindnessTestCategoryActivity.class).setup().get();
        menu.findViewById(R.id.cardLv4).performClick();
        idle();
        // No activity may be started; the alert is shown on the menu instead.
        assertNull(shadowOf(menu).getNextStartedActivity());
        // The alert is an AlertDialogFragment on the platform fragment manager, found by its tag.
        AlertDialogFragment alert = (AlertDialogFragment) menu.getFragmentManager().findFragmentByTag("Alert_Info");
        assertNotNull(alert);
        assertNotNull(text(alert.getDialog().getWindow().getDecorView(), menu.getString(R.string.tv_no_internet_message)));
        // The message is not cancellable: back leaves it until OK is pressed.
        alert.getDialog().onBackPressed();
        assertTrue(alert.getDialog().isShowing());
    }

    // ---- scoring rules -------------------------------------------------------------------------

    @Test
    public void aPickCountsOnlyWhenItIsTheHealthyAnswerAndNextWaitsForIt() {
        // Works through level 1 answer by answer instead of using play, so the state between a
        // pick and Next can be checked.
        Activity level = openLevel(R.id.cardLv1, DashboardActivityLv1.class);
        click(level, "Start the test");
        assertShows(level, "Question 1 of 3");
        // Next stays disabled until a choice is picked.
        assertFalse(text(level, "Next").isEnabled());
        click(level, "Green");
        assertTrue(text(level, "Next").isEnabled());
        // Once a choice is picked, the other choices are disabled, so a question takes one answer.
        assertFalse(text(level, "Red").isEnabled());
        assertShows(level, "Your answer: Green");
        click(level, "Next");
        answer(level, "Green", "Next");
        answer(level, "I see no colour", "See the result");
        assertShows(level, "1 of 3 answers are those of healthy eyes.",
                "Some answers point to a problem: have your eyes checked by an eye doctor.");
    }

    @Test
    public void playAgainStartsOverWithANewScoreAndDoneOrCloseEndTheTest() {
        Activity level = openLevel(R.id.cardLv3, DashboardActivityLv3.class);
        // No pick is a healthy answer, so the score is 0 of 3.
        play(level, "Yellow", "Yellow", "Yellow");
        assertShows(level, "0 of 3 answers are those of healthy eyes.");
        click(level, "Play again");
        // Play again goes back to question 1, plate 1, instead of to the start screen.
        assertShows(level, "Question 1 of 3", "Plate 1");
        answer(level, "Red", "Next");
        answer(level, "Green", "Next");
        answer(level, "Blue", "See the result");
        assertShows(level, "3 of 3 answers are those of healthy eyes.");
        click(level, "Done");
        assertTrue(level.isFinishing());

        Activity other = openLevel(R.id.cardLv2, DashboardActivityLv2.class);
        click(other, "Start the test");
        // Close is the first child of bottom_navigation, and clicking it finishes the level
        // activity.
        View close = ((ViewGroup) other.findViewById(R.id.bottom_navigation)).getChildAt(0);
        close.performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void aRecreatedDashboardKeepsItsModelAndStillStartsTheTest() throws Exception {
        // The card and class arrays are paired by index.
        int[] cards = {R.id.cardLv1, R.id.cardLv2, R.id.cardLv3, R.id.cardLv4};
        Class<?>[] levels = {DashboardActivityLv1.class, DashboardActivityLv2.class, DashboardActivityLv3.class, DashboardActivityLv4.class};
        for (int i = 0; i < cards.length; i++) {
            // asSubclass checks at runtime that each class is an Activity before it is launched.
            ActivityController<? extends Activity> controller = launch(cards[i], levels[i].asSubclass(Activity.class));
            Object model = dashboardModel(controller.get());
            // Recreation goes through the configuration-change path. Taking the model's identity
            // first lets assertSame show that the same instance is kept, not an equal copy.
            Activity level = controller.recreate().get();
            idle();
            assertSame(model, dashboardModel(level));
            click(level, "Start the test");
            assertShows(level, "Question 1 of 3");
        }
    }

    // ---- helpers -------------------------------------------------------------------------------

    private Activity openLevel(int card, Class<? extends Activity> type) {
        return launch(card, type).get();
    }

    /**
     * Builds a fresh menu on every call and checks that the card starts the expected class. The
     * level is then built from the started intent, so any extras the menu put there reach it.
     */
    private ActivityController<? extends Activity> launch(int card, Class<? extends Activity> type) {
        ColorBlindnessTestCategoryActivity menu = Robolectric.buildActivity(ColorBlindnessTestCategoryActivity.class).setup().get();
        menu.findViewById(card).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        ActivityController<? extends Activity> level = Robolectric.buildActivity(type, started).setup();
        // Runs work posted during setup, so the dashboard fragment is attached before it is read
        // or clicked.
        idle();
        return level;
    }

    /** The view model the shown dashboard binds. */
    private static Object dashboardModel(Activity level) throws Exception {
        Fragment dashboard = level.getFragmentManager().findFragmentById(R.id.fragment_container);
        // Reflection by field name. If mDashboardViewModel is renamed, getDeclaredField throws and
        // these tests fail.
        Field model = dashboard.getClass().getDeclaredField("mDashboardViewModel");
        model.setAccessible(true);
        return model.get(dashboard);
    }

    /**
     * Starts the test and picks the given choices, one per plate, to the result.
     */
    private void play(Activity level, String... picks) {
        click(level, "Start the test");
        for (int i = 0; i < picks.length; i++) {
            // Every pick but the last is followed by Next, and the last by See the result. For
            // three picks, positions 0 and 1 use Next and position 2 uses See the result.
            answer(level, picks[i], i < picks.length - 1 ? "Next" : "See the result");
        }
    }

    private void answer(Activity level, String pick, String next) {
        click(level, pick);
        click(level, next);
    }

    private void click(Activity level, String label) {
        TextView view = text(level, label);
        assertNotNull(label, view);
        // If the TextView has no listener of its own, its direct parent is clicked. Only one level
        // up is tried.
        View target = view.hasOnClickListeners() ? view : (View) view.getParent();
        target.performClick();
        idle();
    }

    private void assertShows(Activity level, String... texts) {
        for (String expected : texts) {
            // The expected text doubles as the failure message, so a failed check names the
            // missing line.
            assertNotNull(expected, text(level, expected));
        }
    }

    private static TextView text(Activity level, String label) {
        // The search covers only fragment_container, so text in the menu bar or in dialogs is
        // never matched.
        return text(level.findViewById(R.id.fragment_container), label);
    }

    private static TextView text(View view, String label) {
        // Depth-first: returns the first TextView that is shown through its whole ancestor chain
        // and whose text has exactly the label's characters.
        if (view instanceof TextView && view.isShown() && label.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
