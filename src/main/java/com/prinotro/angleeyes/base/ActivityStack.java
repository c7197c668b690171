/*
 * Keeps a static list of activities in the order they were pushed. Once the list grows past its
 * limit, push drops and finishes the oldest one, and remove takes an activity out.
 */
package com.prinotro.angleeyes.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActivityStack {
    private static final String TAG = "ActivityStack";

    private static final long ACTIVITY_TIMEOUT = TimeUnit.SECONDS.toMillis(21600); // 6 hours
    public static List<Activity> stack = new ArrayList<>();

    private static long lastModificationTime = 0;
    private final static int ACTIVITY_QUEUE_SIZE = 20;

    public static synchronized void push(Activity activity) {
        synchronized (stack) {
            // drop and finish the oldest activity once the stack grows too large
            if (ACTIVITY_QUEUE_SIZE < stack.size()) {
                // The check runs before the add, so 21 entries drop to 20 and then grow back to
                // 21; the list never holds more than 21.
                stack.remove(0).finish();
            }
        }
        stack.add(activity);
        lastModificationTime = System.currentTimeMillis();
    }

    public static synchronized void remove(Activity activity) {
        synchronized (stack) {
            if (stack.contains(activity)) {
                // remove(Object) drops only the first matching entry, so an activity pushed twice
                // stays listed once.
                stack.remove(activity);
            }
        }
    }
}
