/*
 * Watches the ambient light sensor from a foreground service and warns when the room stays dark.
 * Each reading goes from onSensorChanged to onLightValue, which counts dark readings and, past a
 * limit, shows either a full-screen overlay or a toast, depending on a saved setting.
 * CountdownTimer callbacks later reset that count. Pause, Stop and Start buttons on the ongoing
 * notification send actions back to onStartCommand, which registers or unregisters the listener
 * and sets the saved tracking flag. onDestroy and onTaskRemoved read that flag to restart the
 * service. The sensor callbacks, the overlay's close button and the timer callbacks all share
 * isKidAlertShowing and mMiniumLightCount.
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
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;

import com.prinotro.angleeyes.EyesCareApplication;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.Utils.CountdownTimer;
import com.prinotro.angleeyes.Utils.LocaleUtils;
import com.prinotro.angleeyes.customView.ToastManager;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SensorBackgroundService extends Service implements SensorEventListener {
    private static final String TAG = SensorBackgroundService.class.getSimpleName();

    private NotificationManager mNotificationManager;
    private SensorManager mSensorManager = null;
    private ToastManager customToast;
    /**
     * Readings at or below this value count as dark.
     */
    private float mMiniumLight = 1;
    /**
     * mMiniumLightCount is the running number of dark readings, and mMaxiumLightCount is how many
     * it takes to trigger a warning.
     */
    private int mMiniumLightCount = 0, mMaxiumLightCount = 30;

    /**
     * Holds the most recently created timer, either the 5 s reset in onLightValue or the 10 s one
     * in resetAlert.
     */
    private CountdownTimer mCountDownTimer;
    private View alertView = null;
    /**
     * Stays true from the moment the overlay is shown until 10 s after it is closed, and keeps
     * onLightValue from adding a second overlay.
     */
    private boolean isKidAlertShowing = false;


    /**
     * Static copy of the latest raw sensor value, written on every event.
     */
    private static float previousValue;
    private Notification createNotification(Context context) {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String NOTIFICATION_CHANNEL_ID = "SENSOR_CHANNEL_ID";
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(NOTIFICATION_CHANNEL_ID);
            notificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // All three PendingIntents use request code 0, but their actions differ and actions take
        // part in intent equality, so they stay distinct. Tapping a button delivers its action to
        // onStartCommand.
        Intent intStop = new Intent(context, SensorBackgroundService.class);
        intStop.setAction("Stop");
        PendingIntent pendingStopIntent = PendingIntent.getService(context, 0, intStop, 0);

        Intent intPause = new Intent(context, SensorBackgroundService.class);
        intPause.setAction("Pause");
        PendingIntent pendingPauseIntent = PendingIntent.getService(context, 0, intPause, 0);

        Intent intStartResume = new Intent(context, SensorBackgroundService.class);
        intStartResume.setAction("Start");
        PendingIntent pendingStartResumeIntent = PendingIntent.getService(context, 0, intStartResume, 0);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "SENSOR_CHANNEL_ID");
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? R.mipmap.ic_launcher : R.drawable.ic_launcher_foreground);
        notificationBuilder.setContentTitle(getString(R.string.tv_light_tracking_is_active));
        notificationBuilder.setContentText(getString(R.string.tv_angles_eyes_running));
        notificationBuilder.setOngoing(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        notificationBuilder.addAction(R.drawable.ic_pause, getString(R.string.tv_pause), pendingPauseIntent);
        notificationBuilder.addAction(R.drawable.ic_stop, getString(R.string.tv_stop), pendingStopIntent);
        notificationBuilder.addAction(R.drawable.ic_play, getString(R.string.tv_restart), pendingStartResumeIntent);
        return notificationBuilder.build();
    }

    private void registerSensor() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // Registers at SENSOR_DELAY_NORMAL. The manager is stored so that later Stop, Pause and
        // onDestroy can unregister this listener.
        mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private Context createLocaleContext(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    private Context updateLocaleContext(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (locale != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.locale = locale;
        }
        else {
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
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(this.wrapLocale(context));
    }

    void resetAlert() {
        // The close button calls this method. It keeps the flag true after removing the overlay,
        // and a 10 s timer clears the flag and the count. So no new overlay can appear for at
        // least 10 s, and after that 30 fresh dark readings are needed.
        isKidAlertShowing = true;
        if(alertView != null) {
            alertView.setBackgroundColor(Color.TRANSPARENT);
            WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
            wm.removeView(alertView);
            alertView = null;
        }

        mCountDownTimer = new CountdownTimer(10L, TimeUnit.SECONDS);
        mCountDownTimer.setListener(new CountdownTimer.CountdownListener() {
            @Override
            public void onTick(long timeLeft) {

            }

            @Override
            public void onFinish() {
                isKidAlertShowing = false;
                mMiniumLightCount = 0;
            }
        });
        mCountDownTimer.start();
    }

    void showFullscreenAlert() {
        // The flag is set before the view is added, so dark readings that arrive meanwhile cannot
        // add a second overlay.
        isKidAlertShowing = true;
        int LAYOUT_FLAG;
        // From O on, overlay windows must be TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE. Both need the overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;

        }
        // RGB_888 gives an opaque window, unlike the transparent format used for the lock overlay,
        // and the full-screen, focusable window blocks the apps beneath it.
        WindowManager.LayoutParams params=new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.RGB_888);

        WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
        LayoutInflater li = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        alertView = li.inflate(R.layout.layout_fullscreen_alert, null);
        ImageView imgBanner = alertView.findViewById(R.id.image);
        imgBanner.setImageResource(AppPreferences.getLanguage().getCode().equals("vi") ?
                R.drawable.banner_light_warning : R.drawable.banner_light_warning_en);
        Button close = alertView.findViewById(R.id.btnClose);
        // Closing goes through resetAlert, not a plain removal, so the cooldown above starts.
        close.setOnClickListener(view -> resetAlert());
        wm.addView(alertView, params);
    }

    void onLightValue(float value) {
        // Bright readings do not reset the count; only a timer does. Example with threshold 1 and
        // limit 30: readings of 0.4 and 1.0 each add one, 1.5 adds nothing, and the 30th dark
        // reading triggers the warning.
        if(value <= mMiniumLight) {
            mMiniumLightCount += 1;
            if(mMiniumLightCount >= mMaxiumLightCount) {
                if(AppPreferences.isKidAlertEnabled()) {
                    if(!isKidAlertShowing) {
                        showFullscreenAlert();
                    }
                } else {
                    // ToastManager.toastShowing is a static flag that keeps the toast from being
                    // shown again until the 5 s timer clears it.
                    if (!ToastManager.toastShowing) {
                        customToast.show(getString(R.string.err_light_sensor_warning));
                        ToastManager.toastShowing = true;
                    }
                }

                // Every dark reading at or above the limit starts another 5 s timer. When it
                // finishes, it clears the toast flag, cancels the toast and sets the count back to
                // zero, so counting starts over.
                mCountDownTimer = new CountdownTimer(5L, TimeUnit.SECONDS);
                mCountDownTimer.setListener(new CountdownTimer.CountdownListener() {
                    @Override
                    public void onTick(long timeLeft) {

                    }

                    @Override
                    public void onFinish() {
                        ToastManager.toastShowing = false;
                        customToast.cancel();
                        mMiniumLightCount = 0;
                    }
                });
                mCountDownTimer.start();
            }
        }
    }

    public Context wrapLocale(Context inContext) {
        // The Locale is built from the saved language code alone and also becomes the process-wide
        // default. Above N a new configuration context is returned; at N and below the resources
        // are updated in place.
        Locale inOverrideLocale = new Locale(AppPreferences.getLanguage().getCode());
        Locale.setDefault(inOverrideLocale);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            return this.createLocaleContext(inContext, inOverrideLocale);
        }
        else {
            return this.updateLocaleContext(inContext, inOverrideLocale);
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind; the service runs only through start requests.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleUtils.updateConfiguration(EyesCareApplication.getInstance(), newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");

        customToast = ToastManager.getInstance(getApplicationContext());
        Context context = getApplicationContext();
        // Notification ID 101 is posted in onCreate, so a start made with startForegroundService
        // on O and later is promptly backed by a foreground notification.
        startForeground(101, createNotification(context));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSensorManager != null) {
            // The listener is unregistered before any restart below, so a restarted instance does
            // not share sensor events with this one.
            mSensorManager.unregisterListener(this);
        }
        stopSelf();
        Log.d(TAG, "onDestroy");
        // Stop and Pause clear this flag, so only a service that is still tracking starts itself
        // again here.
        if (AppPreferences.isSensorTrackingEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, SensorBackgroundService.class));
            } else {
                getApplicationContext().startService(new Intent(this, SensorBackgroundService.class));
            }
            Log.d(TAG, "light tracking running");
        } else {
            Log.d(TAG, "light tracking removed");
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For a light sensor, values[0] is the illuminance in lux.
        previousValue = event.values[0];
        onLightValue(previousValue);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The sensor is registered on every start command, before the action is read. Stop and
        // Pause then unregister it, while a null intent or null action leaves it registered.
        registerSensor();
        if(intent != null && intent.getAction() != null) {
            // Stop unregisters the sensor, cancels every notification from this app and stops the
            // service, then falls through to clear the tracking flag so onDestroy does not restart
            // it.
            if (intent.getAction().equals("Stop")) {
                if(mSensorManager != null) {
                    mSensorManager.unregisterListener(this);
                }
                if(mNotificationManager != null) {
                    mNotificationManager.cancelAll();
                }
                stopService(new Intent(getApplicationContext(), SensorBackgroundService.class));
            } else if(intent.getAction().equals("Pause")) {
                if(mSensorManager != null) {
                    mSensorManager.unregisterListener(this);
                }
            } else {
                // Start sets the flag and registers again. Any other action returns here, leaving
                // the sensor registered and the flag unchanged.
                if(intent.getAction().equals("Start")) {
                    AppPreferences.setSensorTrackingEnabled(true);
                    registerSensor();
                }
                return START_REDELIVER_INTENT;
            }
            // This line is reached only after Stop or Pause.
            AppPreferences.setSensorTrackingEnabled(false);
        }
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.d(TAG, "TASK REMOVED");
        if (AppPreferences.isSensorTrackingEnabled()) {
            PendingIntent service = PendingIntent.getService(
                    this,
                    0,
                    new Intent(this, SensorBackgroundService.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            // ELAPSED_REALTIME_WAKEUP takes a time measured since boot, so 500 ms has already
            // passed and the alarm fires as soon as allowed. The restart intent carries no action,
            // so onStartCommand only registers the sensor.
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 500, service);
            Log.d(TAG, "light tracking running");
        } else {
            Log.d(TAG, "light tracking removed");
        }
    }

    @Override
    public boolean stopService(Intent name) {
        // This override only adds a log line. The Stop action in onStartCommand also goes through
        // it.
        Log.d(TAG, "stopService");
        return super.stopService(name);
    }
}
