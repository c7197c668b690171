/*
 * Holds the three sign-up values as plain mutable strings set one at a time. Nothing is checked
 * here, and a value never set stays null. One string holds either an email or a phone number,
 * exactly as the user typed it.
 */
package com.prinotro.angleeyes.request;

/**
 * The sign-up form: name, email or phone, password.
 */
public class RegisterRequest {
    private String fullName;
    private String emailOrPhone;
    private String password;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmailOrPhone() {
        return emailOrPhone;
    }

    public void setEmailOrPhone(String emailOrPhone) {
        this.emailOrPhone = emailOrPhone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
