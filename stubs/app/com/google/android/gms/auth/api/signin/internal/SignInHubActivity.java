/*
 * Stand-in for Google Sign-In's account chooser (com.google.android.gms:play-services-auth,
 * SignInHubActivity). It signs in the first Google account on the device (AccountManager type
 * "com.google") and answers with it and an ID token (header.payload.signature, the payload a
 * base64url JSON with iss, aud, sub, email, name; not really signed); with no account it answers
 * RESULT_CANCELED.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_SERVER_CLIENT_ID = "signIn.serverClientId";
    public static final String EXTRA_REQUEST_EMAIL = "signIn.requestEmail";

    private static final int BASE64URL = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        if (accounts.length == 0) {
            setResult(RESULT_CANCELED);
        } else {
            String email = accounts[0].name;
            // The id is a name-based UUID of the address, so it is the same on every sign-in;
            // Google gives the account's numeric id instead.
            String id = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
            // The display name is the part of the address before the @; Google gives the profile's
            // full name.
            String name = email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@'));
            boolean withEmail = getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false);
            Intent data = new Intent()
                    .putExtra(GoogleSignIn.EXTRA_ID, id)
                    .putExtra(GoogleSignIn.EXTRA_EMAIL, withEmail ? email : null)
                    .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, name);
            String clientId = getIntent().getStringExtra(EXTRA_SERVER_CLIENT_ID);
            if (clientId != null) {
                data.putExtra(GoogleSignIn.EXTRA_ID_TOKEN, idToken(clientId, id, withEmail ? email : null, name));
            }
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private static String idToken(String audience, String id, String email, String name) {
        try {
            JSONObject claims = new JSONObject().put("iss", "https://accounts.google.com").put("aud", audience)
                    .put("sub", id).put("name", name);
            if (email != null) {
                claims.put("email", email);
            }
            return encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + "." + encode("unsigned");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), BASE64URL);
    }
}
