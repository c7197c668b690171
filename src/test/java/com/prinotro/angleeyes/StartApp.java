/*
 * Boots the app end to end without a device. A local backend answers the app's network calls,
 * Firestore is seeded, and the launcher activity runs on Robolectric's main looper. If the
 * launcher hands off to another activity, that activity is built from the handed-over intent and
 * becomes the screen that is reported. The screen's visible texts are printed to standard output,
 * and its drawn pixels are written to a PNG file.
 */
package com.prinotro.angleeyes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.firestore.FirestoreSeed;
import com.prinotro.angleeyes.backend.BackendServer;
import com.prinotro.angleeyes.navigation.TopActivity;
import com.prinotro.angleeyes.network.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): starts the app from its launcher,
 * TopActivity, on Robolectric with the backend replacement serving it, prints the texts of the
 * first screen it shows and writes that screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer().start();
        // Set before any activity is built, so the app's first requests already go to the local
        // backend.
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.url());
        FirestoreSeed.seed();
        // The user allows the app over other apps on the system's own screen.
        ShadowSettings.setCanDrawOverlays(true);

        Activity screen = Robolectric.buildActivity(TopActivity.class).setup().visible().get();
        // Runs the main-thread work the launcher posted, such as its own activity starts, before
        // the started intent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Only one hand-off is followed; if that screen at once starts yet another activity, it is
        // still the one reported.
        if (next != null) {
            // Passing the started intent keeps its extras, so the screen is built as it would be
            // when launched for real.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Backend replacement at " + backend.url() + "; first screen: " + screen.getClass().getName());
        printTexts(root);
        // The qualifiers give 360 by 640 dp at xhdpi, which is twice the baseline density, so the
        // window is 720 by 1280 pixels. Native graphics mode makes draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png");
        backend.stop();
    }

    /**
     * Walks the view tree depth first and prints each non-empty text that is on screen. Buttons
     * are TextViews, so their labels appear too.
     */
    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // getGlobalVisibleRect is false when no part of the view lies within the window, which
        // drops texts that are clipped or scrolled away.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
