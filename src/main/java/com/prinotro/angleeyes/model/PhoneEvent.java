/*
 * Carries a country code and a number in a field named phone, both public and mutable alongside
 * their getters.
 */
package com.prinotro.angleeyes.model;

/**
 * Posted by the register phone page on each change: the dial code and the local number.
 */
public class PhoneEvent {
    public String countryCode;
    public String phone;

    public PhoneEvent(String countryCode, String phone) {
        this.countryCode = countryCode;
        this.phone = phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhone() {
        return phone;
    }
}
