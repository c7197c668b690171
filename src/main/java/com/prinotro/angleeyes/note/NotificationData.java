/*
 * Plain holder for one notification's title, message, time, channel id and image Uri, filled
 * through setters and read through getters. Because imgUrl is transient, a copy that has been
 * stored and reloaded comes back with a null image Uri, so getImgUrl returns null for it.
 */
package com.prinotro.angleeyes.note;

import android.net.Uri;

public class NotificationData {


    private String mActivity;

    // Only used at receipt; not kept in the stored list, as Gson cannot rebuild a Uri.
    private transient Uri imgUrl;
    private String message;
    /**
     * The time is kept exactly as the text it was given; nothing here parses it.
     */
    private String time;
    private String title;
    private String channelId;

    public Uri getImgUrl() {
        return imgUrl;
    }

    public String getMessage() {
        return message;
    }


    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setImgUrl(Uri imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
