/*
 * Stand-in for Firebase Authentication's PhoneAuthCredential (com.google.firebase:firebase-auth):
 * a verification id with the SMS code the user typed.
 */
package com.google.firebase.auth;

public class PhoneAuthCredential {
    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
