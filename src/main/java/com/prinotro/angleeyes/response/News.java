/*
 * Holds one news item as six settable fields and carries it between screens as a Parcelable. The
 * setters fill the fields. writeToParcel then flattens them in a fixed order that the Parcel
 * constructor reads back, and CREATOR is the hook Android calls to rebuild the item. imgUrl is the
 * one field that is not a string: it travels as a nested Parcelable.
 */
package com.prinotro.angleeyes.response;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One document of the Firestore "news" collection. It travels to the detail screen as a
 * Parcelable, where content is loaded as the article's URL.
 */
public class News implements Parcelable {

    private String id;
    private String title;
    private String content;
    private String dateTime;
    private Uri imgUrl;
    private String source;

    /**
     * Firestore's object mapping needs a public no-argument constructor to turn a document into
     * this class.
     */
    public News() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public Uri getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(Uri imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    /**
     * The write order must match the read order in News(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.dateTime);
        dest.writeParcelable(this.imgUrl, flags);
        dest.writeString(this.source);
    }

    protected News(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.dateTime = in.readString();
        // Uri's class loader lets the parcel find Uri's creator; an imgUrl written as null comes
        // back as null.
        this.imgUrl = in.readParcelable(Uri.class.getClassLoader());
        this.source = in.readString();
    }

    public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
        @Override
        public News createFromParcel(Parcel source) {
            return new News(source);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };
}
