/*
 * Part of the stand-in for AdMob (com.google.android.gms:play-services-ads), which is not served here:
 * the outcome of initialising, which the app does not read.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
