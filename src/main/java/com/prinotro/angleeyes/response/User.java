/*
 * Mirrors the account JSON through Gson, one field per key named in the annotations. The fields
 * that have setters (userId, fullName, email, password, token, avatar) can be changed on the
 * object before it is stored back as JSON. The rest, including the three verification flags, come
 * only from a parsed reply. A key the reply leaves out leaves its field null, or false for a flag.
 */
package com.prinotro.angleeyes.response;

import com.google.gson.annotations.SerializedName;

/**
 * The account the backend returns on sign-in, sign-up and verification; stored as JSON in the
 * preferences while the user is logged in.
 */
public class User {
    /**
     * Kept as a string exactly as the backend sends it; nothing here parses it as a number.
     */
    @SerializedName("user_id")
    private String userId;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
    @SerializedName("password")
    private String password;
    @SerializedName("token")
    private String token;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("gender")
    private String gender;
    @SerializedName("role")
    private String role;
    /**
     * The three flags are primitives, so a reply without them reads as not verified rather than
     * unknown.
     */
    @SerializedName("email_verified")
    private boolean emailVerified;
    @SerializedName("phone_verified")
    private boolean phoneVerified;
    @SerializedName("id_verified")
    private boolean idVerified;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returned as given; nothing here derives it from fullName or nickname.
     */
    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getRole() {
        return role;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public boolean isIdVerified() {
        return idVerified;
    }
}
