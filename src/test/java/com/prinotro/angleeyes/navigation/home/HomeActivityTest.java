/*
 * Drives the home screen under Robolectric through its bottom tabs, its grid of menu tiles, the
 * timed banner carousel, the double-press Back exit, the news list and the notification inbox with
 * its settings sheet. Each test launches a fresh HomeActivity and idles the main looper after
 * every tap. That lets fragment transactions, toasts and posted callbacks run before anything is
 * asserted. The small helpers return what the next assertion needs: the current fragment, a list
 * row's view, or the next intent the activity started.
 */
package com.prinotro.angleeyes.navigation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.firestore.FirestoreSeed;
import com.google.firebase.iid.FirebaseInstanceId;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.model.Score;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.customView.NotificationSettingBottomSheetFragment;
import com.prinotro.angleeyes.dialog.ErrorDialogFragment;
import com.prinotro.angleeyes.navigation.home.account.AccountSettingFragment;
import com.prinotro.angleeyes.navigation.home.dashboard.HomeFragment;
import com.prinotro.angleeyes.navigation.home.homeNav.blindColor.ColorBlindnessTestCategoryActivity;
import com.prinotro.angleeyes.navigation.home.homeNav.disease.DiseaseFuncActivity;
import com.prinotro.angleeyes.navigation.home.homeNav.eyeCheckAsHospital.EyeCheckFuncActivity;
import com.prinotro.angleeyes.navigation.home.homeNav.eyesCareFunc.EyesCareFuncActivity;
import com.prinotro.angleeyes.navigation.home.homeNav.eyesExcercise.PermissionsIntro;
import com.prinotro.angleeyes.navigation.home.homeNav.feedback.FeedbackFuncActivity;
import com.prinotro.angleeyes.navigation.home.news.NewsFragment;
import com.prinotro.angleeyes.navigation.home.newsNav.newsDetail.NewsDetailActivity;
import com.prinotro.angleeyes.navigation.home.notification.NotificationFragment;
import com.prinotro.angleeyes.navigation.pinLock.PasswordActivity;
import com.prinotro.angleeyes.note.Language;
import com.prinotro.angleeyes.note.NotificationData;
import com.prinotro.angleeyes.response.News;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Builds the activity through its whole start-up lifecycle and drains the looper, so the first
     * fragment is already attached when this returns.
     */
    private static HomeActivity launch() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a bottom-navigation item and returns the fragment HomeActivity reports as current once
     * the switch has run.
     */
    private static Fragment tab(HomeActivity home, int itemId) {
        home.findViewById(itemId).performClick();
        idle();
        return home.getCurrentFragment();
    }

    /**
     * Works only for rows the RecyclerView has laid out; a position with no view holder makes this
     * throw a NullPointerException.
     */
    private static View row(HomeActivity home, int listId, int position) {
        RecyclerView list = home.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the most recent started intent, or null when the tapped tile started nothing.
     */
    private static Intent tapTile(HomeActivity home, int position) {
        row(home, R.id.reEyesCareFunc, position).performClick();
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * The home tab is expected first, with the activity registered on the default EventBus and an
     * action bar set up. Switching to each tab in turn and back to home must bring back the nine
     * tiles.
     */
    @Test
    public void eachTabShowsItsScreen() {
        HomeActivity home = launch();
        assertTrue(home.getCurrentFragment() instanceof HomeFragment);
        assertTrue(EventBus.getDefault().isRegistered(home));
        assertNotNull(home.getSupportActionBar());

        assertTrue(tab(home, R.id.navigation_news) instanceof NewsFragment);
        assertTrue(tab(home, R.id.navigation_notification) instanceof NotificationFragment);
        assertTrue(tab(home, R.id.navigation_account) instanceof AccountSettingFragment);
        assertTrue(tab(home, R.id.navigation_home) instanceof HomeFragment);
        assertEquals(9, ((RecyclerView) home.findViewById(R.id.reEyesCareFunc)).getChildCount());
    }

    @Test
    public void eachMenuTileOpensItsScreen() {
        HomeActivity home = launch();
        // The array is indexed by tile position. A null entry marks a tile whose intent has no
        // target component to compare (the share chooser at 6 and the store link at 8); those
        // tiles are checked on their own below.
        Class<?>[] screens = {EyesCareFuncActivity.class, EyeCheckFuncActivity.class, PermissionsIntro.class,
                ColorBlindnessTestCategoryActivity.class, DiseaseFuncActivity.class, PasswordActivity.class,
                null, FeedbackFuncActivity.class, null};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] != null) {
                assertEquals(screens[i].getName(), tapTile(home, i).getComponent().getClassName());
            }
        }
        // Parental control asks for the password first, with the confirm card.
        assertTrue(tapTile(home, 5).getStringExtra("confirmPw").contains("\"confirm\""));

        // Sharing goes through a chooser that wraps an ACTION_SEND intent, whose text must end
        // with the app's store page link.
        Intent share = tapTile(home, 6);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.prinotro.angleeyes"));

        // Rating opens the store through an ACTION_VIEW intent with a market URI carrying the
        // package id.
        Intent rate = tapTile(home, 8);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.prinotro.angleeyes", rate.getDataString());

        // The app-link tiles are not there yet.
        row(home, R.id.reAppLink, 0).performClick();
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
    }

    /** Lets the time pass, then the banner shown; draws (no frames here) end the page scroll. */
    private static int bannerAfter(HomeActivity home, long millis) {
        // idleFor moves the looper's fake clock forward, running every callback posted with a
        // delay that falls due in that span. Calls add up, so the clock is counted from launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        ViewPager pager = home.findViewById(R.id.vpAds);
        pager.computeScroll();
        pager.computeScroll();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page that is showing is the child whose left edge matches the pager's horizontal
            // scroll offset.
            if (page.getLeft() == pager.getScrollX()) {
                // getCreatedFromResId gives the drawable resource the page's image was created
                // from, so it can be compared with R.drawable ids.
                return shadowOf(((ImageView) page).getDrawable()).getCreatedFromResId();
            }
        }
        // Zero means no page lined up with the scroll offset, which fails any banner comparison.
        return 0;
    }

    /**
     * The elapsed times add up. At 0 ms and at 1900 ms the first banner shows, at 2500 ms the
     * second and at 4500 ms the third, so the pager turns once every 2000 ms. The English set uses
     * the _en drawables.
     */
    @Test
    public void theCarouselAdvancesEveryTwoSecondsThroughTheBannersOfTheLanguage() {
        HomeActivity home = launch();
        assertEquals(R.drawable.banner_hello, bannerAfter(home, 0));
        assertEquals(R.drawable.banner_hello, bannerAfter(home, 1900));
        assertEquals(R.drawable.banner_light_warning_en, bannerAfter(home, 600));
        assertEquals(R.drawable.banner_lock_device_en, bannerAfter(home, 2000));

        // Vietnamese gets the plain set.
        AppPreferences.setLanguage(new Language(1, "Tiếng Việt", "vi"));
        // Relaunching after the language is stored picks the Vietnamese banners, whose drawables
        // have no _en suffix.
        home = launch();
        assertEquals(R.drawable.banner_light_warning, bannerAfter(home, 2500));
    }

    /**
     * The first press only shows the toast. After 2100 ms the two-second window has lapsed, so the
     * second press just warns again. The third press comes right after it, inside the window, and
     * finishes the activity.
     */
    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() {
        HomeActivity home = launch();
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theNewsTabListsTheNewsAndATapOpensIt() {
        // Seeds Firestore before launch; the news list then holds three items.
        FirestoreSeed.seed();
        HomeActivity home = launch();
        tab(home, R.id.navigation_news);

        RecyclerView list = home.findViewById(R.id.reNews);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(home, R.id.reNews, 0);
        String title = ((TextView) first.findViewById(R.id.tvTitle)).getText().toString();
        first.performClick();

        // The detail screen receives the tapped News as a parcelable under "data", and its title
        // must match the row's title.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        News news = detail.getParcelableExtra("data");
        assertEquals(title, news.getTitle());
    }

    @Test
    public void theNotificationTabListsWhatWasReceivedUntilClearAll() {
        // The inbox is filled through AppPreferences before launch, so the tab shows what was
        // stored.
        NotificationData push = new NotificationData();
        push.setTitle("Rest your eyes");
        push.setMessage("Look 6 metres away for 20 seconds.");
        push.setTime("2021-03-02 08:30");
        ArrayList<NotificationData> received = new ArrayList<>();
        received.add(push);
        AppPreferences.setLocalNotifies(received);
        HomeActivity home = launch();
        Fragment inbox = tab(home, R.id.navigation_notification);

        View row = row(home, R.id.reNotification, 0);
        assertEquals("Rest your eyes", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.llEmptyNotification).getVisibility());

        // A push arriving while the tab is shown is added to the list.
        NotificationData next = new NotificationData();
        next.setTitle("Screen time");
        received.add(next);
        AppPreferences.setLocalNotifies(received);
        // After the second item is stored, posting a Score on the default EventBus is what this
        // test relies on to make the visible tab show two rows.
        EventBus.getDefault().post(new Score());
        idle();
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.reNotification)).getAdapter().getItemCount());

        // The settings action lives in the fragment's own view, so it is looked up there rather
        // than through the activity.
        inbox.getView().findViewById(R.id.action_setting).performClick();
        idle();
        // The sheet is expected to be the first fragment in the support manager, because the tabs
        // are framework fragments held elsewhere.
        NotificationSettingBottomSheetFragment sheet =
                (NotificationSettingBottomSheetFragment) home.getSupportFragmentManager().getFragments().get(0);
        sheet.getDialog().findViewById(R.id.tvClearNotification).performClick();
        idle();
        // The clear-all confirmation is an ErrorDialogFragment found by its tag constant; its
        // positive button confirms.
        ErrorDialogFragment confirm = (ErrorDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(ErrorDialogFragment.Constants.TAG);
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // After confirming, the empty state shows, the list is hidden and the stored list is
        // empty.
        assertEquals(View.VISIBLE, home.findViewById(R.id.llEmptyNotification).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.reNotification).getVisibility());
        assertTrue(AppPreferences.getLocalNotifies().isEmpty());
    }

    @Test
    public void switchingNotificationsOffDeletesThePushId() throws InterruptedException {
        // The token is read before the switch is flipped so it can be compared afterwards.
        String token = FirebaseInstanceId.getInstance().getToken();
        HomeActivity home = launch();
        tab(home, R.id.navigation_notification).getView().findViewById(R.id.action_setting).performClick();
        idle();
        NotificationSettingBottomSheetFragment sheet =
                (NotificationSettingBottomSheetFragment) home.getSupportFragmentManager().getFragments().get(0);
        // Switching off clears the notify setting at once; only the token change waits.
        sheet.getDialog().findViewById(R.id.swNotification).performClick();
        assertFalse(AppPreferences.isNotifyEnabled());

        // The ID is deleted off the main thread; asking for a token afterwards issues a new one.
        long deadline = System.currentTimeMillis() + 5000;
        // Polls the real clock every 20 ms rather than the looper, for at most five seconds, so a
        // token that never changes fails the assertion below instead of hanging the test.
        while (token.equals(FirebaseInstanceId.getInstance().getToken()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertNotEquals(token, FirebaseInstanceId.getInstance().getToken());
    }
}
