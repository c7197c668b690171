/*
 * Carries a country code and a phone number as two strings; the public non-final fields can be
 * read or changed directly as well as through the getters.
 */
package com.prinotro.angleeyes.model;

/**
 * Posted by the forgot-password phone page on each change: the dial code and the local number.
 */
public class PhoneChangedEvent {
    public String countryCode;
    public String phoneNumber;

    public PhoneChangedEvent(String countryCode, String phoneNumber) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
