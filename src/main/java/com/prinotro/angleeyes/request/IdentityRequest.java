/*
 * A mutable bean of string fields plus a photo list, filled by setters and read by getters with no
 * checks. Every field starts null, so any value never set reads back as null.
 */
package com.prinotro.angleeyes.request;

import java.util.List;

/**
 * The investment form: the investor's identity, the transfer's codes and the uploaded bill photos.
 */
public class IdentityRequest {
    private String fullName;
    private String phone;
    private String email;
    private String identifyNumber;
    /**
     * Kept as a String, so the format of the issue date is whatever the caller sets.
     */
    private String identifyIssuedAt;
    private String identifyIssuedPlace;
    /**
     * Both codes are stored as plain strings; this class does not check their length or content.
     */
    private String transactionCode;
    private String introductionCode;
    /**
     * setPhotos keeps the caller's list itself rather than a copy, so later changes to that list
     * show through getPhotos.
     */
    private List<String> photos;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdentifyNumber() {
        return identifyNumber;
    }

    public void setIdentifyNumber(String identifyNumber) {
        this.identifyNumber = identifyNumber;
    }

    public String getIdentifyIssuedAt() {
        return identifyIssuedAt;
    }

    public void setIdentifyIssuedAt(String identifyIssuedAt) {
        this.identifyIssuedAt = identifyIssuedAt;
    }

    public String getIdentifyIssuedPlace() {
        return identifyIssuedPlace;
    }

    public void setIdentifyIssuedPlace(String identifyIssuedPlace) {
        this.identifyIssuedPlace = identifyIssuedPlace;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }

    public String getIntroductionCode() {
        return introductionCode;
    }

    public void setIntroductionCode(String introductionCode) {
        this.introductionCode = introductionCode;
    }

    public List<String> getPhotos() {
        return photos;
    }

    /**
     * A null list is accepted and stored as null.
     */
    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }
}
