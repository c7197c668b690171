/*
 * Responds to Firebase instance-ID token refreshes by reading the current token, logging only that
 * a refresh happened without printing it, and passing the token to sendTokenToServer.
 */
package com.prinotro.angleeyes.notification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class NotificationInstance extends FirebaseInstanceIdService {

    private final String TAG = "NotificationInstance";

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token received");

        sendTokenToServer(refreshedToken);
    }

    private void sendTokenToServer(String token) {
    }
}
