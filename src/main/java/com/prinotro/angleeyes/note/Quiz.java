/*
 * Wraps one JSON item of a quiz set together with its category. Every getter reads the JSON again
 * on each call, so lists and OptionModel wrappers are built anew every time. Parceling writes the
 * item as JSON text followed by the category, and the Parcel constructor reads them back in that
 * order; QuizEyeCheckSettings reuses both.
 */
package com.prinotro.angleeyes.note;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One quiz question, read from an item of a quiz set.
 *
 * Fields of an item (a missing text reads as empty):
 * - "choices": the answers offered, in order, as strings, one per row of the test's screen: five for
 *   Lv1 to Lv3, four for Lv4 and the eye check, two for the disease tests;
 * - "answer": the choice (its string) a healthy eye gives; a picked choice equal to it counts as right;
 * - "image": name of the drawable the question shows (Lv1 and Lv4 plate, Lv3 background, eye-check
 *   icon);
 * - "option": the question's texts, an object read by OptionModel; each test reads its own keys:
 *   Lv1 and Lv4 "text"; Lv2 "hint", "counter"; Lv3 "title", "hint"; astigmatism "title", "subtitle";
 *   farsighted "title", "caption"; nearsighted "hintText", "labelText"; online "optionOneText",
 *   "optionTwoText"; presbyopia "leftText", "rightText"; eye check "content", "category";
 * - "theme": Lv2 only, {"background": {"color": "#AARRGGBB"}}, the screen's background colour.
 */
public class Quiz implements Parcelable {
    private final String category;
    /**
     * The getters read this directly, so the constructor must receive a non-null object or they
     * throw NullPointerException.
     */
    private final JSONObject item;

    public Quiz(JSONObject item, String category) {
        this.item = item;
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public OptionModel getOption() {
        return new OptionModel(item.optJSONObject("option"));
    }

    public OptionModel getTheme() {
        return new OptionModel(item.optJSONObject("theme"));
    }

    public List<String> getChoices() {
        List<String> choices = new ArrayList<>();
        JSONArray array = item.optJSONArray("choices");
        // A missing or non-array "choices" leaves array null and yields an empty list. optString
        // turns each element into a string; for example, [1, "b"] gives ["1", "b"].
        for (int i = 0; array != null && i < array.length(); i++) {
            choices.add(array.optString(i));
        }
        return choices;
    }

    public String getAnswer() {
        return item.optString("answer");
    }

    public String getImage() {
        return item.optString("image");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The JSON goes first as text, so the reading side must parse it before reading the
        // category.
        dest.writeString(item.toString());
        dest.writeString(category);
    }

    protected Quiz(Parcel in) {
        JSONObject read;
        try {
            // Text that does not parse becomes an empty item. The question then reads with no
            // choices and empty texts instead of failing.
            read = new JSONObject(in.readString());
        } catch (JSONException e) {
            read = new JSONObject();
        }
        this.item = read;
        // Read after the JSON to match the write order in writeToParcel.
        this.category = in.readString();
    }

    /**
     * Always creates a plain Quiz. A subclass needs its own CREATOR to be read back as its own
     * type, as QuizEyeCheckSettings does.
     */
    public static final Parcelable.Creator<Quiz> CREATOR = new Parcelable.Creator<Quiz>() {
        @Override
        public Quiz createFromParcel(Parcel source) {
            return new Quiz(source);
        }

        @Override
        public Quiz[] newArray(int size) {
            return new Quiz[size];
        }
    };
}
