/*
 * Two constants whose toString returns the wire string instead of the constant name; for example,
 * PASSWORD prints "password".
 */
package com.prinotro.angleeyes.note;

/**
 * The kind of PIN the backend sends; the string form is the API's "type" value.
 */
public enum VerificationType {
    VERIFY("verify"),
    PASSWORD("password");

    private final String type;

    VerificationType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
