/*
 * Stand-in for Firebase Authentication's PhoneAuthProvider (com.google.firebase:firebase-auth), a
 * sign-in service that sends SMS codes. verifyPhoneNumber checks the number (E.164, by
 * libphonenumber), "sends" a six-digit code (printed, and kept as the device's inbox would:
 * sentCode) and answers onCodeSent on the main thread, as the service does. Only the members the
 * app calls.
 */
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static PhoneAuthProvider instance;
    private final SecureRandom random = new SecureRandom();
    /** Sent codes and their numbers, by verification id. */
    private final Map<String, String[]> verifications = new HashMap<>();
    private final Map<String, String> inbox = new HashMap<>();

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static synchronized PhoneAuthProvider getInstance() {
        if (instance == null) {
            instance = new PhoneAuthProvider();
        }
        return instance;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /**
     * The timeout and activity are ignored, and onVerificationCompleted is never called here,
     * whereas Firebase can verify instantly or read the SMS itself within the timeout and then
     * call it.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!isValid(phoneNumber)) {
            main.post(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.")));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (this) {
            verifications.put(verificationId, new String[]{phoneNumber, code});
            inbox.put(phoneNumber, code);
        }
        // No SMS goes out; the code is only printed and kept for sentCode, which Firebase does not
        // have.
        System.out.println("[firebase-auth] SMS code for " + phoneNumber + ": " + code);
        main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    /** The code of the last SMS sent to this number. */
    public synchronized String sentCode(String phoneNumber) {
        return inbox.get(phoneNumber);
    }

    /** The number a credential signs in: its code must be the one sent for its verification. */
    synchronized String verifiedNumber(PhoneAuthCredential credential) {
        String[] sent = verifications.get(credential.verificationId);
        return sent != null && sent[1].equals(credential.smsCode) ? sent[0] : null;
    }

    private static boolean isValid(String phoneNumber) {
        try {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            return phoneNumber.startsWith("+") && util.isValidNumber(util.parse(phoneNumber, null));
        } catch (NumberParseException e) {
            return false;
        }
    }
}
