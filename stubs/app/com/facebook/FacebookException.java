/*
 * Stand-in for Facebook Login's FacebookException (com.facebook.android:facebook-core).
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
