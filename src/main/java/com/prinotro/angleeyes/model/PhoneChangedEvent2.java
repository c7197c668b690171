/*
 * Carries a country code and a number in a field named phone; both public fields are mutable as
 * well as exposed by getters.
 */
package com.prinotro.angleeyes.model;

/**
 * Posted by the login phone page on each change: the dial code and the local number.
 */
public class PhoneChangedEvent2 {
    public String countryCode;
    public String phone;

    public PhoneChangedEvent2(String countryCode, String phone) {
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
