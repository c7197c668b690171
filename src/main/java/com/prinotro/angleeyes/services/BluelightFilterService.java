/*
 * Draws a full-screen, untouchable, translucent overlay window whose color comes from the stored
 * dim value, and keeps it running as a foreground service whose notification offers pause, stop
 * and restart actions. onCreate adds the overlay and posts the notification. Each later start
 * command registers the light-sensor listener, then acts on the intent's action string: "Stop",
 * "Pause", "Start" or "Update". All these paths share the one overlay field, so each checks it for
 * null before removing or recoloring, and clears it after removal. The service also wraps its base
 * context in the stored language's locale, and restarts itself by alarm when its task is removed
 * while the filter is enabled.
 */
package com.prinotro.angleeyes.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.prinotro.angleeyes.EyesCareApplication;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.Utils.ColorUtils;
import com.prinotro.angleeyes.Utils.LocaleUtils;
import com.prinotro.angleeyes.note.QuizId;
import com.prinotro.angleeyes.note.Tag;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BluelightFilterService extends Service implements SensorEventListener {
  SensorManager sensorManager;
  Sensor lightSensor;
  NotificationManager notificationManager;
  /**
   * The overlay currently attached to the window manager, or null when none is shown.
   * addOverlayView overwrites it without removing the old view, so callers must remove it or check
   * for null first.
   */
  private View mOverlayView;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    startFilter();
    // Uses the same id, 102, that buildNotification passes to notify, so the foreground
    // notification replaces that one rather than adding a second.
    startForeground(102, buildNotification());
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Runs on every command, including Stop and Pause, which unregister the listener right after;
    // onSensorChanged ignores the readings anyway.
    registerSensor();
    // A sticky restart delivers a null intent, and the alarm from onTaskRemoved sends no action;
    // in both cases only the sensor is registered and the overlay from onCreate is left as it is.
    if (intent != null && intent.getAction() != null) {
      if (intent.getAction().equals("Stop")) {
        if (sensorManager != null)
          sensorManager.unregisterListener(this);
        // Posts a Tag event for EventBus subscribers; the enabled flag is then cleared so
        // onTaskRemoved no longer schedules a restart.
        EventBus.getDefault().post(new Tag("service"));
        if (notificationManager != null) {
          notificationManager.cancelAll();
        }
        Log.d("alarm", "stopService");
        stopService(new Intent(getApplicationContext(), BluelightFilterService.class));
        AppPreferences.setBluelightEnabled(false);
      } else if (intent.getAction().equals("Pause")) {
        if (sensorManager != null)
          sensorManager.unregisterListener(this);
        if (mOverlayView != null) {
          // Pause removes the overlay but leaves the enabled flag true, so the restart action in
          // the notification can bring the filter back.
          mOverlayView.setBackgroundColor(Color.TRANSPARENT);
          ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(mOverlayView);
          mOverlayView = null;
        }

        AppPreferences.setBluelightEnabled(true);
      } else if (intent.getAction().equals("Start")) {
        // If an overlay is already attached it is only recolored, so tapping restart while the
        // filter is running does not stack a second window.
        int value = AppPreferences.getDimValue();
        if (mOverlayView == null)
          addOverlayView();
        if (mOverlayView != null) {
          mOverlayView.setBackgroundColor(ColorUtils.getAlphaColor(value));
        }
        AppPreferences.setBluelightEnabled(true);
      } else if (intent.getAction().equals("Update")) {
        // remove old alpha view and create a new one with updated alpha
        if (mOverlayView != null) {
          mOverlayView.setBackgroundColor(Color.TRANSPARENT);
          ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(mOverlayView);
          mOverlayView = null;
        }

        // Update always builds a fresh view, so the dimAmount chosen in addOverlayView follows the
        // new dim value, not only the color.
        int value = AppPreferences.getDimValue();
        addOverlayView();
        if (mOverlayView != null) {
          mOverlayView.setBackgroundColor(ColorUtils.getAlphaColor(value));
        }
        AppPreferences.setBluelightEnabled(true);
      }
    }
    // START_STICKY asks the system to recreate the service after it is killed, passing a null
    // intent.
    return START_STICKY;
  }

  @Subscribe
  public void OnActivityEvent(QuizId event) {
  }

  /**
   * Converts the stored dim value to a color through ColorUtils.getAlphaColor; does nothing when
   * no overlay is attached.
   */
  private void updateOverlayColor() {
    int value = AppPreferences.getDimValue();
    if (mOverlayView != null) {
      mOverlayView.setBackgroundColor(ColorUtils.getAlphaColor(value));
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // All resource lookups in the service, including the notification strings, go through this
    // locale-wrapped context.
    super.attachBaseContext(wrapContextWithLocale(newBase));
  }

  public Context wrapContextWithLocale(Context context) {
    // Create a new locale from the stored language code
    Locale locale = new Locale(AppPreferences.getLanguage().getCode());
    // Changes the default locale for the whole process, not just this context.
    Locale.setDefault(locale);

    // Newer than Nougat (API 24)
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
      return createLocalizedContext(context, locale);
    }

    // Up to Nougat (API 24)
    return applyLocaleLegacy(context, locale);
  }

  /**
   * Copies the current configuration before changing it, so the original context's resources stay
   * untouched and a new context is returned.
   */
  @RequiresApi(api = Build.VERSION_CODES.N)
  private Context createLocalizedContext(Context context, Locale locale) {
    // Create a configuration for the specified locale
    Configuration configuration = new Configuration(context.getResources().getConfiguration());
    configuration.setLocale(locale);

    // Apply the configuration to the context and return a new localized context
    return context.createConfigurationContext(configuration);
  }


  /**
   * Changes the configuration object owned by the given context's resources in place, pushes it
   * back through updateConfiguration, and returns the same context.
   */
  private Context applyLocaleLegacy(Context context, Locale locale) {
    Resources resources = context.getResources();
    Configuration configuration = resources.getConfiguration();


    // Before Jelly Bean MR1 (17) the locale field is set directly
    if (locale != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      configuration.locale = locale;
    } else {
      configuration.setLocale(locale);
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
        createConfigurationContext(configuration);
        return context;
      }
    }

    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    return context;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Reapplies the new configuration to the application instance through LocaleUtils.
    LocaleUtils.updateConfiguration(EyesCareApplication.getInstance(), newConfig);
  }


  void addOverlayView() {

    int LAYOUT_FLAG = 0;
    // From API 26, app overlay windows must use TYPE_APPLICATION_OVERLAY; older versions use the
    // system overlay type.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
      LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
    }

    // FLAG_NOT_TOUCHABLE lets touches pass through to the apps underneath, and
    // FLAG_LAYOUT_IN_SCREEN lets the window cover the whole screen.
    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT,
        LAYOUT_FLAG,
        WindowManager.LayoutParams.FLAG_DIM_BEHIND
            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
        PixelFormat.TRANSLUCENT);
    // The window alpha of 0.10 applies on top of the view's own background alpha.
    params.alpha = .10f;
    params.dimAmount = 0.6f;
    // Higher dim values give lighter window dimming. For example, a dim value of 80 gives 0.2 and
    // 50 gives 0.5, while 30 matches none of the branches and keeps the default 0.6.
    if (AppPreferences.getDimValue() >= 70) {
      params.dimAmount = 0.2f;
    } else if (AppPreferences.getDimValue() < 70 && AppPreferences.getDimValue() >= 40) {
      params.dimAmount = 0.5f;
    } else if (AppPreferences.getDimValue() > 40) {
      params.dimAmount = 0.8f;
    }
    WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    // Inflated with no parent because the window manager hosts the view.
    mOverlayView = layoutInflater.inflate(R.layout.layout_overlay, null);

    windowManager.addView(mOverlayView, params);
  }


  private void startFilter() {
    // This check stops the service from registering twice when startFilter runs again.
    if (!EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().register(this);
    addOverlayView();
    updateOverlayColor();
    // Builds and posts the notification; onCreate then builds it again for startForeground.
    showForegroundNotification();

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (sensorManager != null)
      sensorManager.unregisterListener(this);
    // Pairs with the registration in startFilter.
    EventBus.getDefault().unregister(this);

    // Removing the view here stops the overlay from outliving the service.
    if (mOverlayView != null) {
      WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
      wm.removeView(mOverlayView);
      mOverlayView = null;
    }
  }

  private void showForegroundNotification() {
    buildNotification();
  }

  private Notification buildNotification() {
    Context context = getApplicationContext();
    // called when user clicks stop
    Intent pendingIntentStop = new Intent(context, BluelightFilterService.class);
    pendingIntentStop.setAction("Stop");
    // The three PendingIntents share request code 0 but have different actions, so each stays a
    // separate PendingIntent.
    PendingIntent pStopService = PendingIntent.getService(context, 0, pendingIntentStop, 0);

    // called when user clicks pause
    Intent pendingIntentPause = new Intent(context, BluelightFilterService.class);
    pendingIntentPause.setAction("Pause");
    PendingIntent pPauseService = PendingIntent.getService(context, 0, pendingIntentPause, 0);

    Intent pendingIntentStart = new Intent(context, BluelightFilterService.class);
    pendingIntentStart.setAction("Start");
    PendingIntent pStartService = PendingIntent.getService(context, 0, pendingIntentStart, 0);

    notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

    // Notification channels exist only from API 26; creating the same channel id on every build
    // does not add a second channel.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Create the channel object with the unique ID BLUELIGHT_CHANNEL_ID
      NotificationChannel channel = new NotificationChannel("BLUELIGHT_CHANNEL_ID",
          "BLUELIGHT_CHANNEL_ID",
          NotificationManager.IMPORTANCE_DEFAULT);

      channel.setDescription("BLUELIGHT_CHANNEL_ID");
      // Silence the channel
      channel.setSound(null, null);

      // Adding the created channel to notification manager
      notificationManager.createNotificationChannel(channel);
    }

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
        "BLUELIGHT_CHANNEL_ID");

    // Set Ongoing property
    builder.setOngoing(true);

    // Set Content Title
    builder.setContentTitle(getString(R.string.tv_bluelight_filter_active));

    // Set Content
    builder.setContentText(getString(R.string.tv_angles_eyes_running));

    builder.addAction(R.drawable.ic_pause, getString(R.string.tv_pause),
        pPauseService);

    builder.addAction(R.drawable.ic_stop, getString(R.string.tv_stop),
        pStopService);

    builder.addAction(R.drawable.ic_play, getString(R.string.tv_restart),
        pStartService);

    // Keep the notification when it is tapped
    builder.setAutoCancel(false);

    // API 23 and later use the launcher mipmap; older versions use the foreground drawable.
    int smallIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? R.mipmap.ic_launcher : R.drawable.ic_launcher_foreground;

    // Set Small Icon
    builder.setSmallIcon(smallIcon);
    // The priority and category set below apply only to the notification that is returned for
    // startForeground, not to the one posted here.
    notificationManager.notify(102, builder.build());
    builder.setPriority(NotificationCompat.PRIORITY_HIGH);
    builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
    return builder.build();
  }

  /**
   * Light readings are delivered but not used.
   */
  @Override
  public void onSensorChanged(SensorEvent sensorEvent) {

  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int i) {

  }

  private void registerSensor() {
    // Kept in a field so that Stop, Pause and onDestroy can unregister this listener.
    sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    sensorManager.registerListener(this,
        lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    super.onTaskRemoved(rootIntent);
    // Runs when the user swipes the app's task away. The new intent has no action, so the
    // restarted service only re-registers the sensor in onStartCommand.
    if (AppPreferences.isBluelightEnabled()) {
      Context context = this;
      Intent intent = new Intent(context, BluelightFilterService.class);
      // The fixed request code 1001 with FLAG_UPDATE_CURRENT means repeated task removals reuse
      // one PendingIntent instead of creating more.
      PendingIntent pendingIntent = PendingIntent
          .getService(context, 1001, intent,
              PendingIntent.FLAG_UPDATE_CURRENT);

      AlarmManager alarmManager = (AlarmManager) context.getSystemService(
          Context.ALARM_SERVICE);
      // The trigger time of 500 ms is measured from boot on the elapsed clock, so it is already
      // past and the alarm fires as soon as it is delivered; ELAPSED_REALTIME does not wake a
      // sleeping device.
      alarmManager.set(
          AlarmManager.ELAPSED_REALTIME,
          500L,
          pendingIntent
      );
    }
  }
}
