/*
 * Stand-in for Facebook Login's CallbackManagerImpl (com.facebook.android:facebook-core): the
 * callbacks registered by request code.
 */
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public class CallbackManagerImpl implements CallbackManager {
    /** The request code of the login dialog (RequestCodeOffset.Login). */
    public static final int LOGIN_REQUEST_CODE = 0xface;

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    public void unregisterCallback(int requestCode) {
        callbacks.remove(requestCode);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        // A request code with no registered callback gives false here, while the Facebook class
        // falls back to its static callbacks.
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
