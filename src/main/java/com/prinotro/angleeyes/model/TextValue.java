/*
 * Holds one public, mutable string set at construction and returned by getValue.
 */
package com.prinotro.angleeyes.model;

public class TextValue {
    public String value;

    public TextValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
