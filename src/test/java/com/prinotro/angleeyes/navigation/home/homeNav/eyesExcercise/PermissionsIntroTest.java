/*
 * Steps through the seven-slide eye workout introduction and checks the text shown on each slide.
 * It also checks that Next gives way to Done on the last slide and that Done finishes the
 * activity.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.eyesExcercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.prinotro.angleeyes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PermissionsIntroTest {

    private static View shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also matches texts that contain the search, ignoring case, so the loop
        // below keeps only shown views whose text is exactly equal; it returns null if none is
        // left.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void slideshowShowsItsSlidesAndFinishesOnDone() {
        PermissionsIntro activity = Robolectric.buildActivity(PermissionsIntro.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(shown(root, activity.getString(R.string.tv_eye_workout1)) != null);
        assertEquals(null, shown(root, "Done"));

        // Slide texts are looked up by resource name, from tv_eye_workout2 to tv_eye_workout7, one
        // for each tap of Next.
        for (int slide = 2; slide <= 7; slide++) {
            shown(root, "Next").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown(root, activity.getString(activity.getResources().getIdentifier(
                    "tv_eye_workout" + slide, "string", activity.getPackageName()))) != null);
        }
        // On the last slide Next is gone and Done has taken its place.
        assertEquals(null, shown(root, "Next"));
        assertFalse(activity.isFinishing());
        shown(root, "Done").performClick();
        assertTrue(activity.isFinishing());
    }
}
