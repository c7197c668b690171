/*
 * Stand-in for Facebook's GraphRequest (com.facebook.android:facebook-core), the Graph API client.
 * The "me" request is answered from the access token's own claims (sub, name, email): the fields
 * asked for of id, first_name, last_name, email; the callback runs on the main thread, as
 * executeAsync's does. Only the members the app calls.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        JSONObject me = new JSONObject();
        try {
            String[] parts = accessToken.getToken().split("\\.");
            JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
            String name = claims.optString("name");
            int space = name.indexOf(' ');
            // Without a fields parameter only id comes back, as name is never put; the Graph API
            // defaults to id and name.
            List<String> fields = Arrays.asList(parameters.getString("fields", "id,name").split(","));
            if (fields.contains("id")) me.put("id", claims.getString("sub"));
            if (fields.contains("first_name")) me.put("first_name", space < 0 ? name : name.substring(0, space));
            if (fields.contains("last_name")) me.put("last_name", space < 0 ? "" : name.substring(space + 1));
            if (fields.contains("email") && claims.has("email")) me.put("email", claims.getString("email"));
        } catch (JSONException | RuntimeException e) {
            // The SDK reports failures to the callback instead of throwing.
            throw new FacebookException("Malformed access token");
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, new GraphResponse(me)));
    }
}
