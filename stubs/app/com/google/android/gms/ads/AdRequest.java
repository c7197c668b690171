/*
 * Part of the stand-in for AdMob (com.google.android.gms:play-services-ads), which is not served here:
 * an ad request; the stand-in answers every request with no ad. Only the members the app calls.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
