/*
 * Checks that the ads screen keeps its close button hidden and ignores Back until a delay has
 * passed, then shows the button and finishes when it is tapped. RxJava's computation scheduler is
 * swapped for a TestScheduler, so the test moves time by hand. It then drains the main looper
 * before each check so that posted UI changes have run.
 */
package com.prinotro.angleeyes.navigation.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.prinotro.angleeyes.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Removes the scheduler handlers this test installs, so later tests run on RxJava's real
     * schedulers again.
     */
    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void adsScreenShowsItsCloseButtonAfterItsDelay() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // Trampoline runs IO work at once on the calling thread, so nothing waits on a background
        // thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        AdsActivity activity = Robolectric.buildActivity(AdsActivity.class).setup().get();
        View close = activity.findViewById(R.id.btnClose);

        // Four seconds is short of the delay, so the button must still be GONE.
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, close.getVisibility());
        // Back is swallowed while the close button is hidden.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());

        // A total of five seconds releases the button, which puts the delay above four seconds and
        // at most five.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(activity.isFinishing());
    }
}
