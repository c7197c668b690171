/*
 * Callbacks the presenter drives after an OTP request finishes or fails.
 */
package com.prinotro.angleeyes.navigation.starter.forgotPw;

import com.prinotro.angleeyes.base.BaseView;

public interface ForgotPwView extends BaseView {
    void openCreateNewPassword();

    void showOtpSendError();
    void onRequestFailed();
}
