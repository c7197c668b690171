/*
 * Exercises the eye care screen and the three background services it starts: the blue light filter
 * overlay, the light sensor watcher and the camera face tracker. Taps on the screen's switches
 * only queue service intents. startedService then plays the system's part: it builds the service
 * with that intent and lists it in the shadow ActivityManager's running services. Later intents,
 * including notification actions found by send, go to the same ServiceController with rising start
 * ids. Assertions read shared state through AppPreferences, the toast shadow, scheduled alarms and
 * the overlay windows in the shadow WindowManager.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.eyesCareFunc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.Landmark;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.broadcast.ScreenOnOffStateReceiver;
import com.prinotro.angleeyes.customView.ToastManager;
import com.prinotro.angleeyes.services.BluelightFilterService;
import com.prinotro.angleeyes.services.CameraHeadService;
import com.prinotro.angleeyes.services.SensorBackgroundService;
import com.prinotro.angleeyes.tracking.ListenerHub;
import com.prinotro.angleeyes.tracking.TrackingState;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EyesCareFuncActivityTest.ShadowGoogleApiAvailability.class)
public class EyesCareFuncActivityTest {

    /** The device has Play services. */
    @Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
    public static class ShadowGoogleApiAvailability {
        /**
         * Replaces the Play services check for every test in this class, so it always reports
         * ConnectionResult.SUCCESS.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Grows across startedService calls within one test and is handed whole to the ActivityManager
     * shadow each time, so every service started so far stays listed.
     */
    private final List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
    private EyesCareFuncActivity activity;

    @Before
    public void setUp() {
        // The device has a light sensor, and the user lets the app draw over other apps.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        // Both must be in place before the activity is built, because setup runs its creation with
        // them.
        ShadowSettings.setCanDrawOverlays(true);
        activity = Robolectric.buildActivity(EyesCareFuncActivity.class).setup().get();
    }

    @Test
    public void blueLightSwitchStartsTheFilterWhoseColourFollowsTheSeekBarAndOffStopsIt() {
        click(R.id.swBlueLightFilter);
        ServiceController<BluelightFilterService> filter = startedService(BluelightFilterService.class);
        // Right after starting, the overlay background is fully transparent.
        assertEquals(0x00000000, overlayColour());

        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(89);
        // Moving the bar queued another start intent; it is delivered to the running service as
        // start id 2.
        filter.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        // The alpha byte 0xE2 is 226, that is 255 × 0.89 = 226.95 with the fraction dropped.
        assertEquals(0xE2000000, overlayColour()); // 89 % of full opacity

        click(R.id.swBlueLightFilter);
        // Turning the switch off queues an intent with the Stop action; delivering it makes the
        // service stop itself, which shows up as the next stopped service.
        Intent stop = shadowOf(app).getNextStartedService();
        filter.withIntent(stop).startCommand(0, 3);
        assertEquals("Stop", stop.getAction());
        assertEquals(BluelightFilterService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(AppPreferences.isBluelightEnabled());
        // The overlay is checked only after destroy, where its removal is expected.
        filter.destroy();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void lowLightFor30ReadingsRaisesTheWarning() {
        click(R.id.swLightSensorTracking);
        startedService(SensorBackgroundService.class);
        assertTrue(AppPreferences.isSensorTrackingEnabled());

        // Thirty readings at 0.5 lux are all at or below the 1 lux limit that
        // warningsCountOnlyReadingsAtTheThresholds pins down, and together they raise the warning
        // toast.
        for (int i = 0; i < 30; i++) {
            light(0.5f);
        }
        assertEquals(app.getString(R.string.err_light_sensor_warning), toastText());
    }

    @Test
    public void aCancelledWarningToastLetsTheNextOneShow() {
        // Uses the shared instance; cancelling the first message must not stop the second from
        // showing.
        ToastManager toasts = ToastManager.getInstance(app);
        toasts.show(app.getString(R.string.err_light_sensor_warning));
        toasts.cancel();
        toasts.show(app.getString(R.string.err_so_near_screen));
        assertEquals(app.getString(R.string.err_so_near_screen), toastText());
    }

    @Test
    public void facesTooCloseFor30ReadingsRaiseTheFullScreenAlert() {
        // Both switches are needed: the kid alert switch makes the camera service use its
        // full-screen alert, and the tracking switch starts the service.
        click(R.id.swEnableKidAlert);
        click(R.id.swKidTracking);
        startedService(CameraHeadService.class);
        assertTrue(AppPreferences.isFaceTrackingEnabled());
        assertEquals(1, overlays().size()); // the floating camera preview

        for (int i = 0; i < 30; i++) {
            // Each face has its eyes 64 pixels apart, and showFaces must return true for each one
            // while the service is active.
            assertTrue(CameraSource.showFaces(face(64)));
        }
        // Idling lets the alert window be added before the overlays are counted.
        idle();
        List<View> overlays = overlays();
        assertEquals(2, overlays.size());
        // The alert is expected at index 1, after the camera preview that was added first.
        TextView message = overlays.get(1).findViewById(R.id.tvMessage);
        assertEquals(app.getString(R.string.err_so_near_screen), message.getText().toString());
        // Tapping btnClose removes the alert while the preview stays.
        overlays.get(1).findViewById(R.id.btnClose).performClick();
        assertEquals(1, overlays().size());
    }

    @Test
    public void autoFilterSchedulesItsAlarms() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        click(R.id.cb_auto);
        // Ticking the box schedules two alarms at once, one that starts the filter and one that
        // stops it.
        assertEquals(2, alarms.getScheduledAlarms().size());

        // The user picks 21:30 as the start time.
        click(R.id.llSelectStartTime);
        TimePickerDialog picker = (TimePickerDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("Select start time");
        assertTrue(picker.isAdded());
        ((EyesCareFragment) activity.getCurrentFragment()).onTimeSet(picker, 21, 30, 0);
        assertEquals("21:30", ((TextView) activity.findViewById(R.id.text_start_time)).getText().toString());

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        // The start alarm has no Stop action and fires at 21:30, while the Stop alarm keeps the
        // stored 00:00. Both target BluelightFilterService and repeat every INTERVAL_DAY.
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(alarm.triggerAtTime);
            boolean stop = "Stop".equals(intent.getAction());
            assertEquals(BluelightFilterService.class.getName(), intent.getComponent().getClassName());
            assertEquals(stop ? 0 : 21, time.get(Calendar.HOUR_OF_DAY));
            assertEquals(stop ? 0 : 30, time.get(Calendar.MINUTE));
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        }

        click(R.id.cb_auto);
        // Unticking cancels both alarms.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void warningsCountOnlyReadingsAtTheThresholds() {
        // Built directly, without a screen tap or a queued intent, so the running-services list is
        // not set up for it.
        ServiceController<SensorBackgroundService> sensor = Robolectric.buildService(SensorBackgroundService.class).create().startCommand(0, 1);
        // Twenty-nine readings at exactly 1 lux count toward the warning. A 1.1 lux reading is
        // above the limit and adds nothing, yet it does not clear the count, because one more 1
        // lux reading makes thirty and shows the toast.
        for (int i = 0; i < 29; i++) {
            light(1f);
        }
        light(1.1f);
        assertNull(ShadowToast.getLatestToast());
        light(1f);
        assertEquals(app.getString(R.string.err_light_sensor_warning), toastText());
        sensor.destroy();

        // With the kid alert on, the camera service shows its full-screen alert instead.
        AppPreferences.setKidAlertEnabled(true);
        Robolectric.buildService(CameraHeadService.class).create();
        // Distance is counted the same way: 70 cm counts and 70.1 cm neither counts nor resets.
        // The thirtieth 70 cm reading therefore adds the alert as a second overlay beside the
        // window already there.
        for (int i = 0; i < 29; i++) {
            distance(70f);
        }
        distance(70.1f);
        assertEquals(1, overlays().size());
        distance(70f);
        assertEquals(2, overlays().size());
    }

    @Test
    public void notificationPauseStopAndStartActions() {
        // Each block walks one service through the Pause, Restart and Stop actions of its last
        // foreground notification.
        ServiceController<BluelightFilterService> filter = Robolectric.buildService(BluelightFilterService.class).create().startCommand(0, 1);
        send(filter, "Pause");
        // Pausing the filter removes its overlay but leaves the preference on, unlike the sensor
        // service below, which clears its preference on Pause.
        assertTrue(overlays().isEmpty());
        assertTrue(AppPreferences.isBluelightEnabled());
        send(filter, "Restart");
        assertEquals(1, overlays().size());
        send(filter, "Stop");
        assertFalse(AppPreferences.isBluelightEnabled());
        assertEquals(BluelightFilterService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        filter.destroy();

        ServiceController<SensorBackgroundService> sensor = Robolectric.buildService(SensorBackgroundService.class).create().startCommand(0, 1);
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        send(sensor, "Pause");
        // Pause unregisters the service as a sensor listener, and Restart registers it again.
        assertFalse(shadowOf(sensorManager).hasListener(sensor.get()));
        assertFalse(AppPreferences.isSensorTrackingEnabled());
        send(sensor, "Restart");
        assertTrue(shadowOf(sensorManager).hasListener(sensor.get()));
        assertTrue(AppPreferences.isSensorTrackingEnabled());
        send(sensor, "Stop");
        assertFalse(AppPreferences.isSensorTrackingEnabled());
        assertEquals(SensorBackgroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        sensor.destroy();

        ServiceController<CameraHeadService> camera = Robolectric.buildService(CameraHeadService.class).create();
        send(camera, "Pause");
        assertTrue(overlays().isEmpty());
        // While the camera service is paused, showFaces returns false; Restart brings back the
        // preview and a true result.
        assertFalse(CameraSource.showFaces(face(64)));
        send(camera, "Restart");
        assertEquals(1, overlays().size());
        assertTrue(CameraSource.showFaces(face(64)));
        assertTrue(AppPreferences.isFaceTrackingEnabled());
        send(camera, "Stop");
        assertFalse(AppPreferences.isFaceTrackingEnabled());
        assertEquals(CameraHeadService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void screenOffDropsTheCameraWindowAndUnlockingRestartsTheService() {
        click(R.id.swKidTracking);
        startedService(CameraHeadService.class);
        // ACTION_SCREEN_OFF removes the camera window.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertTrue(overlays().isEmpty());

        // ACTION_USER_PRESENT leads to a stop of the camera service followed by a new start of it.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertEquals(CameraHeadService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(CameraHeadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the service the screen asked for, as the system would, and lists it as running. */
    private <T extends Service> ServiceController<T> startedService(Class<T> type) {
        // Fails unless the next queued start intent is for the given service type. The returned
        // controller has been created and given that intent as start id 1, so callers send later
        // intents with higher ids.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, type);
        running.add(info);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
        return Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /** Taps the notification action with this title. */
    private static void send(ServiceController<? extends Service> service, String title) {
        // Searches only the notification last passed to startForeground and delivers the matching
        // action's saved intent as start id 2; it throws AssertionError when no action has that
        // title.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        for (Notification.Action action : notification.actions) {
            if (title.contentEquals(action.title)) {
                service.withIntent(shadowOf(action.actionIntent).getSavedIntent()).startCommand(0, 2);
                idle();
                return;
            }
        }
        throw new AssertionError("no action " + title);
    }

    /** The windows drawn over other apps. */
    private List<View> overlays() {
        // Lists the windows added through the application's WindowManager and keeps those of type
        // TYPE_APPLICATION_OVERLAY, in the order the shadow returns them.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> overlays = new ArrayList<>();
        for (View view : windows.getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    private int overlayColour() {
        List<View> overlays = overlays();
        // Requires exactly one overlay and reads its ColorDrawable background, so it works only
        // while the filter is the sole overlay.
        assertEquals(1, overlays.size());
        return ((ColorDrawable) overlays.get(0).getBackground()).getColor();
    }

    private static void light(float lux) {
        // Delivers one reading to every listener registered for the default light sensor, the one
        // added in setUp.
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)).setValues(new float[]{lux}).build());
    }

    private static void distance(float cm) {
        TrackingState state = new TrackingState();
        // The TrackingState carries only the face distance and goes to every listener registered
        // with the hub.
        state.setDistToFace(cm);
        ListenerHub.getInstance().notifyListeners(1, state);
    }

    /** A face whose eyes are this many pixels apart in the camera picture. */
    private static Face face(float eyeDistance) {
        // The face box is 2.5 times the eye gap, with its corner at (80, 40). Both eyes sit on y =
        // 80, the left one at 30 % of the box width from x = 80. For a 64 pixel gap the box is 160
        // wide, and the eyes land at x = 128 and x = 192.
        float size = eyeDistance * 2.5f;
        return new Face(1, new PointF(80, 40), size, size, Arrays.asList(
                new Landmark(new PointF(80 + size * 0.3f, 80), Landmark.LEFT_EYE),
                new Landmark(new PointF(80 + size * 0.3f + eyeDistance, 80), Landmark.RIGHT_EYE)));
    }

    private static String toastText() {
        // Reads the text view of the custom toast layout; a toast must already have been shown,
        // since getLatestToast returns null otherwise.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void restartTappedWhileAServiceRunsAddsNoSecondOverlayNorScreenReceiver() {
        ServiceController<BluelightFilterService> filter = Robolectric.buildService(BluelightFilterService.class).create().startCommand(0, 1);
        // Restart on a filter that is already running must leave one overlay, not two.
        send(filter, "Restart");
        assertEquals(1, overlays().size());
        filter.destroy();
        assertTrue(overlays().isEmpty());

        ServiceController<CameraHeadService> camera = Robolectric.buildService(CameraHeadService.class).create();
        send(camera, "Restart");
        // Counts the ScreenOnOffStateReceiver registrations; Restart on a running camera service
        // must not add a second one.
        int screenReceivers = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof ScreenOnOffStateReceiver) {
                screenReceivers++;
            }
        }
        assertEquals(1, screenReceivers);
    }

    @Test
    public void autoFilterTimesAlreadyPastTodayFireTomorrow() {
        // The stored start and stop times are 00:00, which has passed today.
        long now = System.currentTimeMillis();
        click(R.id.cb_auto);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(2, scheduled.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
        }
    }
}
