/*
 * Part of the stand-in for AdMob (com.google.android.gms:play-services-ads), which is not served here:
 * told when initialising is done.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
