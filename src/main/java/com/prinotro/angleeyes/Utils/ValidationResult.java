/*
 * Both fields are final and set only in the constructor, so a validator hands back the exact value
 * it checked along with its verdict.
 */
package com.prinotro.angleeyes.Utils;

/**
 * The outcome of a field check: the checked value and whether it passed.
 */
public class ValidationResult<T> {
    private final T value;
    private final boolean valid;

    public ValidationResult(T value, boolean valid) {
        this.value = value;
        this.valid = valid;
    }

    public T getValue() {
        return value;
    }

    public boolean isValid() {
        return valid;
    }
}
