/*
 * Holds one string that Gson fills from the reply's path key; it stays null when the key is
 * absent.
 */
package com.prinotro.angleeyes.response;

import com.google.gson.annotations.SerializedName;

/**
 * An uploaded photo: the path the backend keeps it under.
 */
public class FileInfo {
    @SerializedName("path")
    private String path;

    public String getPath() {
        return path;
    }
}
