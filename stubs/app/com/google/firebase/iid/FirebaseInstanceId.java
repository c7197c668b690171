/*
 * Replacement for the Firebase Instance ID client (com.google.firebase:firebase-iid). The served
 * client needs an initialised FirebaseApp with the project's google-services values and Google's
 * Instance ID servers, neither of which can be had here. This one issues this device's instance ID
 * and push token itself, as the service would answer, and keeps them until deleteInstanceId.
 * Only the members the app calls.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private String id;
    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** This device's push token; a new instance ID and token are issued when there is none. */
    public synchronized String getToken() {
        // Never null here; Firebase's getToken returns null while a token is still being fetched
        // and starts the fetch.
        if (token == null) {
            id = UUID.randomUUID().toString();
            token = id + ":" + UUID.randomUUID();
        }
        return token;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        final String token = getToken();
        final String id = this.id;
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }

    /**
     * Forgets the instance ID and its token; the next request issues new ones. A blocking call: as
     * the served client does, it fails with IOException "MAIN_THREAD" on the main thread.
     */
    public synchronized void deleteInstanceId() throws java.io.IOException {
        if (android.os.Looper.getMainLooper() == android.os.Looper.myLooper()) {
            throw new java.io.IOException("MAIN_THREAD");
        }
        id = null;
        token = null;
    }
}
