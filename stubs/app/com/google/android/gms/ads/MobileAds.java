/*
 * Stand-in for AdMob's set-up (com.google.android.gms:play-services-ads), which is not served here:
 * initialising completes at once. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // Called before initialize returns; AdMob calls it later, asynchronously.
            listener.onInitializationComplete(new InitializationStatus() {
            });
        }
    }
}
