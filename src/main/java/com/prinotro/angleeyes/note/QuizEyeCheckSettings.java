package com.prinotro.angleeyes.note;

import org.json.JSONObject;

/**
 * One eye-check question, read from an item of the eye-check set.
 */
public class QuizEyeCheckSettings {
    private final String category;
    private final JSONObject item;

    public QuizEyeCheckSettings(JSONObject item, String category) {
        this.item = item;
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
