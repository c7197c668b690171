/*
 * Stand-in for Facebook Login's CallbackManager (com.facebook.android:facebook-login), a sign-in
 * service that is not run here. Only the members the app calls.
 */
package com.facebook;

public interface CallbackManager {

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
