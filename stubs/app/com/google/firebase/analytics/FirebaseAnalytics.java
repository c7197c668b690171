/*
 * Replacement for Firebase Analytics (com.google.firebase:firebase-analytics), which is not served
 * here: logEvent keeps each event with its parameters on this device, in the order logged.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<String> names = new ArrayList<>();
    private final List<Bundle> params = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Events stay in memory here and are never sent; Firebase Analytics uploads them and has no
     * getLoggedEvents.
     */
    public void logEvent(String name, Bundle parameters) {
        names.add(name);
        params.add(parameters == null ? new Bundle() : new Bundle(parameters));
    }

    /** The names of the events logged so far, oldest first. */
    public List<String> getLoggedEvents() {
        return new ArrayList<>(names);
    }
}
