/*
 * Callbacks the login presenter uses to report each outcome of a login reply, alongside the
 * loading controls inherited from BaseView.
 */
package com.prinotro.angleeyes.navigation.login;

import com.prinotro.angleeyes.base.BaseView;
import com.prinotro.angleeyes.response.User;

public interface LoginView extends BaseView {
    void onLoginSuccess(User user);

    void onSignupPending(User user);

    void onConflict();

    void onEmptyResponse();

    void showError(String error);

    void onAccountNotFound();

    void onRequestFailed();

    void onLoginUnverified(User user);

}
