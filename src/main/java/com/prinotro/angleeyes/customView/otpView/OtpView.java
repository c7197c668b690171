/*
 * An edit text that calls onOtpComplete with the whole text whenever a change leaves it exactly
 * six characters long.
 */
package com.prinotro.angleeyes.customView.otpView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Field for a verification code: once all its digits are typed it hands the code to its OtpCallback.
 */
public class OtpView extends AppCompatEditText {
    //the backend's codes have six digits
    private static final int ITEM_COUNT = 6;

    private OtpCallback otpCompletionListener;

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOtpCompletionListener(OtpCallback otpCompletionListener) {
        this.otpCompletionListener = otpCompletionListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Changes made before a listener is set are ignored. An edit that keeps the length at six,
        // such as replacing one digit, reports again, while longer text never reports.
        if (otpCompletionListener != null && text.length() == ITEM_COUNT) {
            otpCompletionListener.onOtpComplete(text.toString());
        }
    }
}
