/*
 * Callbacks the registration presenter uses to report a sign-up reply, alongside the loading
 * controls from BaseView.
 */
package com.prinotro.angleeyes.navigation.register;

import com.prinotro.angleeyes.base.BaseView;
import com.prinotro.angleeyes.response.User;

public interface RegisterView extends BaseView {
    void showDataError();

    void showError(String message);

    void onOtpRequired(User user);

    void onAccountCreated(User user);

    void showEmailOrPhoneExists();
}
