/*
 * Robolectric tests drive the parental-control flow: a password gate that checks typed text
 * against the stored account, the control screen that schedules a timed lock, and the lock banner
 * service. The gate reads the account from AppPreferences when it is created, so storeAccount must
 * run before openGate. Each test acts on real views or shadows and then checks what followed:
 * toasts, started activities and services, scheduled alarms and the keyguard state.
 */
package com.prinotro.angleeyes.navigation.pinLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.broadcast.MyAdminReceiver;
import com.prinotro.angleeyes.navigation.home.homeNav.parentalControl.ParentalControlFuncActivity;
import com.prinotro.angleeyes.note.QuizCard;
import com.prinotro.angleeyes.response.User;
import com.prinotro.angleeyes.services.PasswordOverlayBackgroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParentalControlTest {

    /**
     * The Robolectric application, used to reach system services and their shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the gate as the home menu's parental-control tile does. */
    private PasswordActivity openGate() {
        // The gate is given a QuizCard serialised with Gson under the "confirmPw" extra, built
        // here as the tile builds it.
        QuizCard card = new QuizCard();
        card.setTitle("confirm");
        Intent intent = new Intent(app, PasswordActivity.class).putExtra("confirmPw", new Gson().toJson(card));
        // setup() runs create, start and resume, so any decision the gate makes on opening has
        // already happened when this returns.
        return Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
    }

    private void storeAccount(String password) {
        User user = new User();
        user.setEmail("ann@example.com");
        user.setPassword(password);
        AppPreferences.setAccount(user);
    }

    /**
     * Depth-first search in child order that returns the first EditText, or null if the tree has
     * none; the lock view's input field is found this way instead of by id.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pinGateRefusesAWrongPasswordAndOpensParentalControlWithTheStoredOne() {
        // The stored password is set first because the gate reads it as it opens.
        storeAccount("secret1");
        PasswordActivity activity = openGate();
        EditText password = firstEditText(activity.findViewById(R.id.blurlockview));

        // Setting the text alone triggers the check, with no submit click; a wrong password keeps
        // the gate open and starts nothing.
        password.setText("secret2");
        assertEquals(activity.getString(R.string.tv_password_incorrect), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // The matching password shows the success toast, starts ParentalControlFuncActivity and
        // finishes the gate.
        password.setText("secret1");
        assertEquals(activity.getString(R.string.tv_password_correct), ShadowToast.getTextOfLatestToast());
        assertEquals(ParentalControlFuncActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pinGateWithoutAStoredPasswordOpensAtOnceAndWithoutAnAccountCloses() {
        // An empty stored password lets the gate go straight through without asking.
        storeAccount("");
        PasswordActivity activity = openGate();
        assertEquals(ParentalControlFuncActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // With no account at all, the gate finishes without starting anything.
        AppPreferences.setAccount(null);
        activity = openGate();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timedLockSchedulesTheTimeoutThatLocksTheScreenAndShowsTheBanner() throws Exception {
        DevicePolicyManager devicePolicy = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // MyAdminReceiver is registered as an active device admin before the screen opens, as
        // locking the screen needs it.
        shadowOf(devicePolicy).setActiveAdmin(new ComponentName(app, MyAdminReceiver.class));
        ParentalControlFuncActivity activity = Robolectric.buildActivity(ParentalControlFuncActivity.class).setup().get();
        Button lock = activity.findViewById(R.id.btnLock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // The lock button is visible but stays disabled until a number of minutes is entered.
        assertFalse(lock.isEnabled());

        ((EditText) activity.findViewById(R.id.edtMinute)).setText("5");
        // The button is enabled some time after the text changes, so this polls for up to 5
        // seconds of uptime, idling the main looper every 50 ms, and stops as soon as it is
        // enabled.
        long deadline = SystemClock.uptimeMillis() + 5000;
        while (!lock.isEnabled() && SystemClock.uptimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Taken just before the click, so "5" minutes should put the alarm at now + 300000 ms; the
        // check below allows 2000 ms of drift.
        long now = System.currentTimeMillis();
        lock.performClick();
        assertEquals(activity.getString(R.string.tv_time_parental_control_running), ShadowToast.getTextOfLatestToast());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm timeout = alarms.getNextScheduledAlarm();
        assertTrue(Math.abs(timeout.triggerAtTime - (now + 5 * 60 * 1000)) < 2000);
        // Sending the alarm's PendingIntent runs the timeout at once instead of waiting five
        // minutes; idling the looper delivers it.
        timeout.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        // The timeout has to both lock the keyguard and start the banner service.
        assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
        Intent banner = shadowOf(app).getNextStartedService();
        assertEquals(PasswordOverlayBackgroundService.class.getName(), banner.getComponent().getClassName());
        // A non-null resolve shows the banner service is declared in the manifest.
        assertNotNull(app.getPackageManager().resolveService(banner, 0));
    }

    @Test
    public void theLockBannerComesBackWhenItsServiceIsDestroyedUntilItIsClosed() {
        // Destroying the service without closing the banner makes it start itself again.
        Robolectric.buildService(PasswordOverlayBackgroundService.class).create().startCommand(0, 1).destroy();
        assertEquals(PasswordOverlayBackgroundService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        ServiceController<PasswordOverlayBackgroundService> banner =
                Robolectric.buildService(PasswordOverlayBackgroundService.class).create().startCommand(0, 1);
        // The banner adds its view to the window manager, so the last added view is the one whose
        // close button is pressed.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        windows.get(windows.size() - 1).findViewById(R.id.btnClose).performClick();
        banner.destroy();
        // getNextStartedService takes from a queue, and the restart above was already taken, so
        // null here means the closed banner did not restart.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
