/*
 * Replacement for the country picker's listener (com.github.mukeshsolanki:country-picker-android,
 * not served here): told the picked country.
 */
package com.mukesh.countrypicker;

public interface CountryPickerListener {
    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
