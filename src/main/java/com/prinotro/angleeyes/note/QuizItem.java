/*
 * Parcelable holder for an item's title, subtitle, text and link strings plus an int imgUrl,
 * filled through setters. writeToParcel writes the four strings and then the int, and the Parcel
 * constructor must read them in exactly that order, because a Parcel is read by position. A
 * mismatch would read the int where a string belongs. CREATOR lets Android rebuild items and
 * arrays of items from a Parcel.
 */
package com.prinotro.angleeyes.note;

import android.os.Parcel;
import android.os.Parcelable;

public class QuizItem implements Parcelable {

    /**
     * Package-private, so classes in this package can use these fields without the getters.
     */
    String title, subtitle, text;
    private int imgUrl;
    String link;

    public QuizItem() {
    }

    public String getText() {
        return text;
    }

    public int getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImgUrl(int imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.text);
        dest.writeString(this.link);
        dest.writeInt(this.imgUrl);
    }

    protected QuizItem(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.text = in.readString();
        this.link = in.readString();
        this.imgUrl = in.readInt();

    }

    public static final Parcelable.Creator<QuizItem> CREATOR = new Parcelable.Creator<QuizItem>() {
        @Override
        public QuizItem createFromParcel(Parcel source) {
            return new QuizItem(source);
        }

        @Override
        public QuizItem[] newArray(int size) {
            return new QuizItem[size];
        }
    };
}
