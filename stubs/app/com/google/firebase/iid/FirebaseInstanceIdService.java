/*
 * Replacement for FirebaseInstanceIdService of the Firebase Instance ID client
 * (com.google.firebase:firebase-iid): the served version keeps only an empty shell of it. As the
 * service did, it is started with the com.google.firebase.INSTANCE_ID_EVENT intent when the push
 * token changes and then calls onTokenRefresh.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    /**
     * FirebaseInstanceId here never starts this service, so onTokenRefresh runs only for an intent
     * sent some other way.
     */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_INSTANCE_ID_EVENT.equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
