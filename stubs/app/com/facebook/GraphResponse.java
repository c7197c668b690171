/*
 * Stand-in for Facebook's GraphResponse (com.facebook.android:facebook-core): the answer to a
 * Graph API request.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject object;

    GraphResponse(JSONObject object) {
        this.object = object;
    }

    public JSONObject getJSONObject() {
        return object;
    }
}
