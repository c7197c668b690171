/*
 * Runs a foreground service that covers the whole screen with a lock overlay and restarts itself
 * while a saved flag says the overlay is on. Each start command removes any earlier overlay, adds
 * a new one and sets that flag. The overlay's close button removes the view and clears the flag.
 * onDestroy and onTaskRemoved read the flag to decide whether to start the service again. The base
 * context is wrapped in the saved app language before any string or layout is loaded.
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
import com.prinotro.angleeyes.Utils.LocaleUtils;

import java.util.Locale;

public class PasswordOverlayBackgroundService extends Service {
    private static final String TAG = PasswordOverlayBackgroundService.class.getSimpleName();

    private NotificationManager mNotificationManager;
    /**
     * Holds the overlay currently added to the window manager, or null when none is shown;
     * hideAlert checks for null so it never removes a view twice.
     */
    private View alertView = null;

    private Notification createNotification(Context context) {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from O on, and the compat builder ignores the channel
        // ID on older versions. The sound is set to null so the ongoing notification posts
        // silently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String NOTIFICATION_CHANNEL_ID = "SENSOR_CHANNEL_ID";
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(NOTIFICATION_CHANNEL_ID);
            notificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "SENSOR_CHANNEL_ID");
        notificationBuilder.setWhen(System.currentTimeMillis());
        // From M on, the launcher mipmap is the small icon; older versions use the foreground
        // drawable.
        notificationBuilder.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? R.mipmap.ic_launcher : R.drawable.ic_launcher_foreground);
        notificationBuilder.setContentTitle(getString(R.string.tv_time_parental_control_running));
        notificationBuilder.setOngoing(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        return notificationBuilder.build();
    }

    private Context createLocaleContext(Context context, Locale locale) {
        // The configuration is copied, so the context's own resources keep their locale and only
        // the returned context uses the new one.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    private Context updateLocaleContext(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Below JELLY_BEAN_MR1 the locale field is written directly; otherwise setLocale is used.
        // The branches that reach updateConfiguration change the shared resources in place and
        // return the same context.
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
        // attachBaseContext runs before onCreate, so wrapping here makes getString in
        // createNotification and the inflation in showAlert use the saved language.
        super.attachBaseContext(this.wrapLocale(context));
    }

    void hideAlert() {
        // The flag is cleared even when no view is showing, so a later onDestroy or onTaskRemoved
        // does not start the service again.
        AppPreferences.setOverlayServiceEnabled(false);
        if(alertView != null) {
            alertView.setBackgroundColor(Color.TRANSPARENT);
            WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
            wm.removeView(alertView);
            alertView = null;
        }
    }

    void showAlert() {
        int LAYOUT_FLAG;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // Only FLAG_LAYOUT_IN_SCREEN is set, so the full-screen window stays focusable and
        // receives the touches meant for apps beneath it. A TRANSPARENT pixel format lets the
        // layout's own transparency show through.
        WindowManager.LayoutParams params=new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSPARENT);
        WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);

        LayoutInflater li = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null root, so the window params above set its size, not
        // the layout's root attributes.
        alertView = li.inflate(R.layout.layout_lock_screen, null);

        ImageView imgBanner = alertView.findViewById(R.id.image);
        // A language code of "vi" selects one banner; any other code selects the other one.
        imgBanner.setImageResource(AppPreferences.getLanguage().getCode().equals("vi") ?
                R.drawable.banner_lock_device : R.drawable.banner_lock_device_en);
        Button close = alertView.findViewById(R.id.btnClose);
        close.setOnClickListener(view -> hideAlert());
        wm.addView(alertView, params);
    }

    public Context wrapLocale(Context inContext) {
        // The Locale is built from the saved language code alone, with no country, and also
        // becomes the process-wide default. Above N a new configuration context is returned; at N
        // and below the resources are updated in place.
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
        Context context = getApplicationContext();
        // Notification ID 101 is posted here in onCreate, so a start made with
        // startForegroundService on O and later is promptly backed by a foreground notification.
        startForeground(101, createNotification(context));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
        Log.d(TAG, "onDestroy");

        // If the close button has not cleared the flag, destroying the service starts it again at
        // once.
        if (AppPreferences.isOverlayServiceEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, PasswordOverlayBackgroundService.class));
            } else {
                getApplicationContext().startService(new Intent(this, PasswordOverlayBackgroundService.class));
            }
            Log.d(TAG, "light tracking running");
        } else {
            Log.d(TAG, "light tracking removed");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // hideAlert runs first so that repeated start commands never stack overlays. It clears the
        // flag, so the flag must be set again after showAlert.
        hideAlert();
        showAlert();
        AppPreferences.setOverlayServiceEnabled(true);
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so onStartCommand adds the overlay again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.d(TAG, "TASK REMOVED");

        if (AppPreferences.isOverlayServiceEnabled()) {
            PendingIntent service = PendingIntent.getService(
                    this,
                    0,
                    new Intent(this, PasswordOverlayBackgroundService.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            // ELAPSED_REALTIME_WAKEUP takes a time measured since boot, so 500 ms has already
            // passed and the alarm fires as soon as the alarm manager allows. Request code 0 with
            // FLAG_UPDATE_CURRENT reuses one PendingIntent across removals.
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 500, service);
            Log.d(TAG, "light tracking running");
        } else {
            Log.d(TAG, "light tracking removed");
        }
    }

    @Override
    public boolean stopService(Intent name) {
        Log.d(TAG, "stopService");
        return super.stopService(name);
    }
}
