/*
 * Stand-in for Facebook Login's LoginButton (com.facebook.android:facebook-login). A click runs
 * the app's own click listener, then opens the login dialog (FacebookActivity) from the host
 * activity for result; the answer, handed to the CallbackManager, becomes the current AccessToken
 * and reaches the registered FacebookCallback. Only the members the app calls.
 */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class LoginButton extends Button {
    private List<String> permissions = Arrays.asList("public_profile");
    private OnClickListener externalOnClickListener;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(this::logIn);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        externalOnClickListener = listener;
    }

    public void setPermissions(String... permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(FacebookActivity.EXTRA_ACCESS_TOKEN) != null) {
                AccessToken token = new AccessToken(data.getStringExtra(FacebookActivity.EXTRA_ACCESS_TOKEN),
                        data.getStringExtra(FacebookActivity.EXTRA_USER_ID));
                AccessToken.setCurrentAccessToken(token);
                // Every permission in the current list is reported as recently granted; Facebook
                // Login takes the granted set from the new token's permissions instead.
                callback.onSuccess(new LoginResult(token, new HashSet<>(permissions)));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("Login failed"));
            }
            return true;
        });
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        ((CallbackManagerImpl) callbackManager).unregisterCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }

    private void logIn(View view) {
        if (externalOnClickListener != null) {
            externalOnClickListener.onClick(view);
        }
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // When no Activity is found behind the view's context, this cast throws
        // ClassCastException, where the Facebook button throws FacebookException.
        Activity activity = (Activity) context;
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class)
                .putExtra(FacebookActivity.EXTRA_PERMISSIONS, permissions.toArray(new String[0])),
                CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }
}
