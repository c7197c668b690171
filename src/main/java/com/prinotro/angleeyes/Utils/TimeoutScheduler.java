/*
 * An intent aimed at this package is wrapped in a broadcast PendingIntent and handed to
 * AlarmManager as an exact wall-clock alarm that wakes the device.
 */
package com.prinotro.angleeyes.Utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Timed lock of parental control: an alarm that sends "com.prinotro.angleeyes.timeout" to this app
 * after the given minutes; EyesCareApplication then locks the screen.
 */
public class TimeoutScheduler {
    public static final String ACTION_TIMEOUT = "com.prinotro.angleeyes.timeout";

    /**
     * A new schedule replaces the previous one.
     */
    public static void scheduleTimeout(Context context, int minutes) {
        Intent intent = new Intent(ACTION_TIMEOUT);
        // The application's receiver is not exported, so the broadcast names this package.
        intent.setPackage(context.getPackageName());
        // Request code 0 and an equal intent give the same PendingIntent every time, and
        // FLAG_UPDATE_CURRENT reuses it; setting an alarm for an equal PendingIntent cancels the
        // earlier alarm.
        PendingIntent timeout = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The 1000L literal makes the product a long, so 30 minutes gives 30 * 60 * 1000 =
        // 1,800,000 ms after the current time.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + minutes * 60 * 1000L, timeout);
    }
}
