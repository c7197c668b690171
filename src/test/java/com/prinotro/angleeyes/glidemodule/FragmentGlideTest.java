/*
 * Loads a drawable through the app's FragmentGlide entry point into an ImageView attached to a
 * minimal host. It then drains the main looper until the image arrives or ten seconds of uptime
 * pass.
 */
package com.prinotro.angleeyes.glidemodule;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentGlideTest {

    /** The smallest host: the app's base activity over the shared container layout. */
    public static class HostActivity extends BaseActivity {
        @Override
        protected int getLayoutId() {
            // base_starter holds the FrameLayout with id base_content_starter that the test adds
            // its image to.
            return R.layout.base_starter;
        }

        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // Returning false leaves editor actions to their default handling.
            return false;
        }
    }

    @Test
    public void loadsADrawableResourceIntoAnImageViewThroughTheAppsGlide() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        ImageView image = new ImageView(activity);
        ((FrameLayout) activity.findViewById(R.id.base_content_starter)).addView(image, new FrameLayout.LayoutParams(48, 48));

        // The ImageView is attached first with a fixed 48 by 48 size, so Glide can size the load
        // without waiting for a layout pass.
        FragmentGlide.with(activity).load(R.drawable.ic_play).into(image);

        // Glide decodes on its own threads and hands the result to the main looper.
        long end = SystemClock.uptimeMillis() + 10000;
        // Stops as soon as a drawable is set; the deadline only bounds a load that never
        // completes.
        while (image.getDrawable() == null && SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Yields so that Glide's worker threads get time between looper drains.
            Thread.yield();
        }
        // Fails if ten seconds pass with no drawable set.
        assertNotNull(image.getDrawable());
    }
}
