/*
 * Stand-in for Facebook Login's CallbackManager (com.facebook.android:facebook-login), a sign-in
 * service that is not run here: it hands an activity result to the callback registered for its
 * request code. Only the members the app calls.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
