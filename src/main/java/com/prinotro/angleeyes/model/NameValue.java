/*
 * Mutable holder of one public string, set by the constructor and returned by getValue.
 */
package com.prinotro.angleeyes.model;

public class NameValue {
    public String value;

    public NameValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
