/*
 * Gives eye-check questions a type of their own while keeping all storage and parceling in Quiz.
 * It adds no fields, so writing and reading go through Quiz's methods unchanged.
 */
package com.prinotro.angleeyes.note;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One eye-check question, read from an item of the eye-check set. Its fields are those of a Quiz
 * item; the question's texts are "option": {"content", "category"} and "image" is its icon.
 */
public class QuizEyeCheckSettings extends Quiz {

    public QuizEyeCheckSettings(JSONObject item, String category) {
        super(item, category);
    }

    protected QuizEyeCheckSettings(Parcel in) {
        super(in);
    }

    /**
     * Reading a parcel written from this class uses this creator, so the restored object keeps the
     * subclass type that QuizEyeCheckFragment reads back as QuizEyeCheckSettings.
     */
    public static final Parcelable.Creator<QuizEyeCheckSettings> CREATOR = new Parcelable.Creator<QuizEyeCheckSettings>() {
        @Override
        public QuizEyeCheckSettings createFromParcel(Parcel source) {
            return new QuizEyeCheckSettings(source);
        }

        @Override
        public QuizEyeCheckSettings[] newArray(int size) {
            return new QuizEyeCheckSettings[size];
        }
    };
}
