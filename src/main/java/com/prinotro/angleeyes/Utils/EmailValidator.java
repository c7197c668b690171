/*
 * Each check trims its input, turns null into empty text, and returns that text together with its
 * verdict in a ValidationResult.
 */
package com.prinotro.angleeyes.Utils;

import android.text.TextUtils;

/**
 * Checks of the e-mail and name fields.
 */
public class EmailValidator {

    public static ValidationResult<String> validate(CharSequence email) {
        String value = email == null ? "" : email.toString().trim();
        return new ValidationResult<>(value, CommonUtils.isValidEmail(value));
    }

    public static ValidationResult<String> validateEmail(CharSequence email) {
        // Gives exactly the same result as validate.
        return validate(email);
    }

    public static ValidationResult<String> validateName(CharSequence name) {
        String value = name == null ? "" : name.toString().trim();
        // A name passes when something is left after trimming, so text made only of spaces fails.
        return new ValidationResult<>(value, !TextUtils.isEmpty(value));
    }
}
