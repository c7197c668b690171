/*
 * A single callback that is handed a complete one-time code as a String.
 */
package com.prinotro.angleeyes.customView.otpView;

public interface OtpCallback {
    void onOtpComplete(String otp);
}
