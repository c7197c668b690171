package com.prinotro.angleeyes.note;

import org.json.JSONObject;

/**
 * One quiz question, read from an item of a quiz set.
 */
public class Quiz {
    private final String category;
    private final JSONObject item;

    public Quiz(JSONObject item, String category) {
        this.item = item;
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
