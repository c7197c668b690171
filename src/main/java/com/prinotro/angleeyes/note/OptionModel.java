/*
 * Wraps a JSONObject and exposes its string entries through named getters. Each getter calls
 * optString on a fixed key, so absent keys never throw. A null object is replaced with an empty
 * one at construction, so every getter works on items that lack the whole section. getBackground
 * applies the same wrapper one level down.
 */
package com.prinotro.angleeyes.note;

import org.json.JSONObject;

/**
 * The texts of a quiz question (its "option" object, or the "theme" of a Lv2 plate): each getter
 * reads the key of its name, empty when the item has none.
 */
public class OptionModel {
    private final JSONObject values;

    public OptionModel(JSONObject values) {
        // Example: new OptionModel(null).getText() returns "" instead of throwing
        // NullPointerException.
        this.values = values == null ? new JSONObject() : values;
    }

    public String getText() {
        // optString returns "" for a missing key and the string form of a non-string value; for
        // example, 5 becomes "5".
        return values.optString("text");
    }

    public String getTitle() {
        return values.optString("title");
    }

    public String getSubtitle() {
        return values.optString("subtitle");
    }

    public String getCaption() {
        return values.optString("caption");
    }

    public String getHint() {
        return values.optString("hint");
    }

    public String getCounter() {
        return values.optString("counter");
    }

    public String getHintText() {
        return values.optString("hintText");
    }

    public String getLabelText() {
        return values.optString("labelText");
    }

    public String getOptionOneText() {
        return values.optString("optionOneText");
    }

    public String getOptionTwoText() {
        return values.optString("optionTwoText");
    }

    public String getLeftText() {
        return values.optString("leftText");
    }

    public String getRightText() {
        return values.optString("rightText");
    }

    public String getContent() {
        return values.optString("content");
    }

    public String getCategory() {
        return values.optString("category");
    }

    public OptionModel getBackground() {
        // optJSONObject gives null for a missing or non-object value, which the constructor turns
        // into an empty model. theme.getBackground().getColor() therefore reads
        // theme.background.color, or "" when either level is absent.
        return new OptionModel(values.optJSONObject("background"));
    }

    public String getColor() {
        return values.optString("color");
    }
}
