/*
 * Stand-in for AdMob's full-screen ad (com.google.android.gms:play-services-ads), which is not served
 * here: each load is answered with no ad, so there is never one to show. Only the members the app
 * calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener adListener;
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        // Always reports no fill, even with no ad unit id set, where AdMob throws instead.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Shows the loaded ad; none is ever loaded. */
    public void show() {
    }
}
