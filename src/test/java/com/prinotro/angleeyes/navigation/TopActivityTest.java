/*
 * Drives TopActivity's start-up paths on Robolectric against a local backend: the overlay
 * permission request, the first-run intro, the splash delay, and the routes to login, home and the
 * ad. A TestScheduler replaces RxJava's computation scheduler, so the splash delay passes only
 * when a test advances it. Results of started activities are fed back to TopActivity by hand with
 * receiveResult. AppPreferences.isFirstRun being true means the intro was completed, so tests that
 * skip the intro set it first.
 */
package com.prinotro.angleeyes.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.backend.BackendServer;
import com.prinotro.angleeyes.navigation.ads.AdsActivity;
import com.prinotro.angleeyes.navigation.auth.SplashFragment;
import com.prinotro.angleeyes.navigation.home.HomeActivity;
import com.prinotro.angleeyes.navigation.home.dashboard.HomeFragment;
import com.prinotro.angleeyes.navigation.home.homeNav.eyesCareFunc.EyesCareFuncActivity;
import com.prinotro.angleeyes.navigation.login.LoginFragment;
import com.prinotro.angleeyes.network.ApiClient;
import com.prinotro.angleeyes.response.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** The start: TopActivity's overlay request, the intro, the splash and where each leads. */
@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {

    /**
     * Installed as RxJava's computation scheduler in start(); it moves only when advanceTimeBy is
     * called.
     */
    private final TestScheduler splashClock = new TestScheduler();
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = new BackendServer().start();
        // Points ApiClient at the local backend before any activity is built.
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.url());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> splashClock);
        // Overlays are allowed by default; the permission test turns this off itself.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void stop() {
        // Restores RxJava's real schedulers and error handler, so later tests are not left on the
        // test clock.
        RxJavaPlugins.reset();
        System.clearProperty(ApiClient.BASE_URL_SETTING);
        backend.stop();
    }

    @Test
    public void aFirstRunShowsTheIntroWhoseDoneLeadsToLogin() {
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        ShadowActivity.IntentForResult intro = shadowOf(top).getNextStartedActivityForResult();
        assertEquals(IntroActivity.class.getName(), intro.intent.getComponent().getClassName());
        // 500 is the request code for the intro; the overlay request uses 202.
        assertEquals(500, intro.requestCode);

        IntroActivity slides = Robolectric.buildActivity(IntroActivity.class, intro.intent).setup().get();
        // Five Next clicks reach the sixth slide, and idle after each click lets the pager settle.
        for (int i = 0; i < 5; i++) {
            button(slides, "Next").performClick();
            idle();
        }
        // The sixth slide asks for the camera and storage and is not left until they are granted.
        button(slides, "Next").performClick();
        idle();
        assertEquals(Manifest.permission.CAMERA, shadowOf(slides).getLastRequestedPermission().requestedPermissions[0]);
        // Done stays hidden while the permissions are missing.
        assertEquals(View.GONE, button(slides, "Done").getVisibility());
        // With all three granted, the next Next click moves past the permission slide to the last
        // one, where Done shows.
        shadowOf(slides.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        button(slides, "Next").performClick();
        idle();
        button(slides, "Done").performClick();
        assertTrue(slides.isFinishing());
        // Completing the intro records it, so a later start skips the intro.
        assertTrue(AppPreferences.isFirstRun());

        // Hands the intro's own result code and intent back to TopActivity, which then opens
        // login.
        shadowOf(top).receiveResult(intro.intent, shadowOf(slides).getResultCode(), shadowOf(slides).getResultIntent());
        idle();
        assertTrue(top.getCurrentFragment() instanceof LoginFragment);
    }

    @Test
    public void backFromTheIntroLeavesTheApp() {
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        ShadowActivity.IntentForResult intro = shadowOf(top).getNextStartedActivityForResult();
        IntroActivity slides = Robolectric.buildActivity(IntroActivity.class, intro.intent).setup().get();
        // Back leaves the intro without completing it. TopActivity then finishes, and the intro is
        // not recorded as seen.
        slides.onBackPressed();
        shadowOf(top).receiveResult(intro.intent, shadowOf(slides).getResultCode(), shadowOf(slides).getResultIntent());
        assertTrue(top.isFinishing());
        assertFalse(AppPreferences.isFirstRun());
    }

    @Test
    public void withAnAccountStoredHomeOpensWithItsAd() {
        // An intro marked as done plus a stored account is the state of a returning, signed-in
        // user.
        AppPreferences.setFirstRun(true);
        User user = new User();
        user.setEmail("ann@mail.test");
        AppPreferences.setAccount(user);
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();

        // The ad is started last, over home.
        assertEquals(AdsActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumes the most recent start first, so the ad comes out before
        // home.
        assertEquals(HomeActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        assertTrue(top.isFinishing());
    }

    @Test
    public void theOverlayPermissionIsAskedUntilGrantedThenTheSplashLeadsToLogin() {
        AppPreferences.setFirstRun(true);
        // With overlays refused, TopActivity asks for the permission before showing any fragment.
        ShadowSettings.setCanDrawOverlays(false);
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        ShadowActivity.IntentForResult ask = shadowOf(top).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
        assertEquals(202, ask.requestCode);
        assertNull(top.getCurrentFragment());

        // A cancel while overlays are still refused leads to the same request again, with code
        // 202.
        shadowOf(top).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertEquals(202, shadowOf(top).getNextStartedActivityForResult().requestCode);

        ShadowSettings.setCanDrawOverlays(true);
        // Once overlays are allowed, the same cancel result is accepted: no new request is made,
        // and because the intro is done, login shows at once with no splash.
        shadowOf(top).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(top).getNextStartedActivityForResult());
        assertTrue(top.getCurrentFragment() instanceof LoginFragment);

        // Opened again, the app shows its splash for three seconds before the login screen.
        top = Robolectric.buildActivity(TopActivity.class).setup().get();
        assertTrue(top.getCurrentFragment() instanceof SplashFragment);
        waitFor(top, LoginFragment.class);
    }

    @Test
    public void backAtTheSplashLeavesTheAppWithoutALaterFailure() {
        List<Throwable> failures = new ArrayList<>();
        // Collects any error RxJava could not deliver, such as one raised after the activity is
        // gone.
        RxJavaPlugins.setErrorHandler(failures::add);
        // The trampoline runs IO work on the calling thread, so nothing is left running in the
        // background.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        AppPreferences.setFirstRun(true);
        ActivityController<TopActivity> top = Robolectric.buildActivity(TopActivity.class).setup();
        assertTrue(top.get().getCurrentFragment() instanceof SplashFragment);
        top.get().onBackPressed();
        // Takes the activity through its full teardown before the splash delay ends.
        top.pause().stop().destroy();

        // The delay now ends after destruction; any work it triggers must not fail.
        splashClock.advanceTimeBy(3, TimeUnit.SECONDS);
        idle();
        // An empty list means no undeliverable error reached the handler.
        assertEquals(new ArrayList<Throwable>(), failures);
    }

    @Test
    public void aWalkFromLoginThroughHomeToAFeatureAndBack() {
        AppPreferences.setFirstRun(true);
        // Signs up and verifies the account through the API first, using the pin the backend
        // issued for that address.
        User user = ApiClient.getInstance().signUp("Ann Lee", "ann@mail.test", "secret12").blockingFirst().body().getData();
        ApiClient.getInstanceWithToken(user.getToken()).verifyAccount(backend.pin("verify", "ann@mail.test")).blockingFirst();
        // Drops the client that was built with the token, so the login screen starts without it.
        ApiClient.clearInstance();

        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        waitFor(top, LoginFragment.class);
        ((TabLayout) top.findViewById(R.id.loginByTabLayout)).getTabAt(1).select();
        ((EditText) top.findViewById(R.id.edtEmail)).setText("ann@mail.test");
        ((EditText) top.findViewById(R.id.edtPw)).setText("secret12");
        // Login goes over the network off the main thread, so the started activity is polled for
        // rather than read at once.
        top.findViewById(R.id.btnLogin).performClick();
        Intent next = awaitStarted(top);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        idle();
        // Row 0 of the eye-care list opens the feature screen.
        tapRow(home, R.id.reEyesCareFunc, 0);
        Intent feature = shadowOf(home).getNextStartedActivity();
        assertEquals(EyesCareFuncActivity.class.getName(), feature.getComponent().getClassName());
        EyesCareFuncActivity screen = Robolectric.buildActivity(EyesCareFuncActivity.class, feature).setup().get();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Back closes only the feature screen; home stays open on its home fragment.
        assertFalse(home.isFinishing());
        assertTrue(home.getCurrentFragment() instanceof HomeFragment);
    }

    private static void tapRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Assumes the row is laid out; findViewHolderForAdapterPosition returns null for a
        // position that is not on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Depth-first search for the first Button whose text equals the given one. It returns null if
     * there is none, so a caller's click then throws.
     */
    private static Button button(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // contentEquals compares against any CharSequence, including styled text.
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
            if (child instanceof ViewGroup) {
                Button found = button((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Searches from the decor view, so buttons anywhere in the window are found.
     */
    private static Button button(Activity activity, String text) {
        return button((ViewGroup) activity.getWindow().getDecorView(), text);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the splash's three seconds pass until the fragment shows. */
    private void waitFor(TopActivity top, Class<?> fragment) {
        // Ten-second wall-clock limit. Each round advances the test clock by three seconds, drains
        // the main looper and sleeps so that background threads can post.
        long end = System.currentTimeMillis() + 10000;
        while (!fragment.isInstance(top.getCurrentFragment())) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            splashClock.advanceTimeBy(3, TimeUnit.SECONDS);
            idle();
            sleep();
        }
    }

    private static Intent awaitStarted(Activity activity) {
        long end = System.currentTimeMillis() + 10000;
        // peek leaves the intent in place, so getNextStartedActivity can consume it below.
        while (shadowOf(activity).peekNextStartedActivity() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            sleep();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void sleep() {
        try {
            // A short pause so work on other threads can finish and post to the main looper.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
