/*
 * A mutable bean for profile fields; the five that have setters store values unchanged, and every
 * field starts null.
 */
package com.prinotro.angleeyes.request;

/**
 * The profile form. Phone and email have no setter: the profile screen does not change them, so
 * they go out unset.
 */
public class ProfileUpdateRequest {
    /**
     * Stored as given; nothing here checks that a token is present.
     */
    private String firebaseToken;
    private String avatar;
    private String fullName;
    private String phone;
    private String email;
    /**
     * Birthday and gender are plain strings, so their format is left to the caller.
     */
    private String birthday;
    private String gender;

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
