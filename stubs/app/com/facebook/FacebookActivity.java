/*
 * Stand-in for Facebook Login's login dialog (com.facebook.android:facebook-core,
 * FacebookActivity). It logs in the Facebook account on the device (AccountManager type
 * "com.facebook.auth.login") and answers with an access token shaped as an ID token
 * (header.payload.signature, the payload a base64url JSON with sub, name and, when "email" is
 * asked for, email; not really signed); with no account it answers RESULT_CANCELED.
 */
package com.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/**
 * Logs in at once, with no screen, as the first device account of that type, unlike the SDK's
 * activity, which shows Facebook's login dialog; its token is an unsigned JWT, where real access
 * tokens are opaque strings from Facebook's servers.
 */
public class FacebookActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "facebook.permissions";
    public static final String EXTRA_ACCESS_TOKEN = "facebook.access_token";
    public static final String EXTRA_USER_ID = "facebook.user_id";

    private static final int BASE64URL = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.facebook.auth.login");
        if (accounts.length == 0) {
            setResult(RESULT_CANCELED);
        } else {
            String email = accounts[0].name;
            String id = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
            String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            boolean withEmail = permissions != null && Arrays.asList(permissions).contains("email");
            try {
                JSONObject claims = new JSONObject().put("sub", id)
                        .put("name", email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@')));
                if (withEmail) {
                    claims.put("email", email);
                }
                String token = encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + "." + encode("unsigned");
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCESS_TOKEN, token).putExtra(EXTRA_USER_ID, id));
            } catch (JSONException e) {
                setResult(RESULT_FIRST_USER);
            }
        }
        finish();
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), BASE64URL);
    }
}
