/*
 * Parcelable holder for a card's title, subtitle, text and link strings, filled through setters.
 * writeToParcel writes the four strings in a fixed order, and the Parcel constructor must read
 * them back in that same order, because a Parcel is read by position; changing one side alone
 * swaps the values. CREATOR is the factory Android uses to rebuild cards and arrays of cards.
 */
package com.prinotro.angleeyes.note;

import android.os.Parcel;
import android.os.Parcelable;

public class QuizCard implements Parcelable {

    /**
     * Package-private, so other classes in this package can read and write these fields directly.
     */
    String title, subtitle, text, link;

    public QuizCard() {
    }

    public String getLink() {
        return link;
    }

    public String getText() {
        return text;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.text);
        dest.writeString(this.link);
    }

    protected QuizCard(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.text = in.readString();
        this.link = in.readString();
    }

    public static final Parcelable.Creator<QuizCard> CREATOR = new Parcelable.Creator<QuizCard>() {
        @Override
        public QuizCard createFromParcel(Parcel source) {
            return new QuizCard(source);
        }

        @Override
        public QuizCard[] newArray(int size) {
            return new QuizCard[size];
        }
    };
}
