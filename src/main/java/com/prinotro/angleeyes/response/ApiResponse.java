/*
 * Gson fills every field from the reply's JSON key named in its annotation. There are no setters,
 * so a reply cannot be changed once parsed. A key the reply leaves out keeps its default: false
 * for the three flags, null for message and data.
 */
package com.prinotro.angleeyes.response;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every backend reply. A failed request names its cause: conflict (the account
 * exists: sign-up with a taken email or phone, sign-in with a wrong password) or not found (no
 * account for that email or phone).
 */
public class ApiResponse<T> {
    @SerializedName("success")
    private boolean success;
    @SerializedName("message")
    private String message;
    /**
     * T is the type the caller parses the envelope with, such as User or EmptyResponse.
     */
    @SerializedName("data")
    private T data;
    @SerializedName("conflict")
    private boolean conflict;
    @SerializedName("not_found")
    private boolean notFound;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isConflict() {
        return conflict;
    }

    public boolean isNotFound() {
        return notFound;
    }
}
