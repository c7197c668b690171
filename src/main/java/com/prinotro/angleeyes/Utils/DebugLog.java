/*
 * Passes verbose and debug messages straight to android.util.Log, so the normal log-level
 * filtering decides whether they appear.
 */
package com.prinotro.angleeyes.Utils;

import android.util.Log;

/**
 * Log helpers that tag each line with the caller's tag.
 */
public class DebugLog {

    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
