/*
 * Schedules two daily repeating alarms that start BluelightFilterService: one with a plain intent
 * at the start time and one with the "Stop" action at the stop time. The two PendingIntents differ
 * only by action, so both alarms can be set at once. cancelAlarm rebuilds both to remove them.
 */
package com.prinotro.angleeyes.Utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.prinotro.angleeyes.services.BluelightFilterService;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class AlarmScheduler {
    Context context;

    public AlarmScheduler(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds the same two PendingIntents (no action, then "Stop") with request code 0, because
     * AlarmManager cancels only alarms whose intent matches.
     */
    public void cancelAlarm(){
        Intent intent = new Intent(context, BluelightFilterService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        intent.setAction("Stop");
        pendingIntent = PendingIntent.getService(context, 0, intent, 0);
        alarmManager.cancel(pendingIntent);
        Log.d("alarm", "cancel");
    }

    public void startAlarm(int hour, int minute) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long interval = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);

        Intent intent = new Intent(context, BluelightFilterService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);

        // Sets today's hour and minute but keeps the current seconds. If that moment has already
        // passed, it moves to tomorrow: at 22:10 a start of 21:00 first fires tomorrow at 21:00,
        // then every 24 hours.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Setting an alarm with an equal PendingIntent replaces the earlier start alarm instead of
        // adding a second one.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                interval, pendingIntent);
        Log.d("alarm", "started" + hour + minute);
    }

    /**
     * Schedules the same way as startAlarm, but the intent carries the "Stop" action, so it is a
     * separate alarm that does not replace the start one.
     */
    public void stopAlarm(int hour, int minute) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long interval = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);

        Intent intent = new Intent(context, BluelightFilterService.class);
        intent.setAction("Stop");
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                interval, pendingIntent);
        Log.d("alarm", "stop" + hour + minute);
    }




}
