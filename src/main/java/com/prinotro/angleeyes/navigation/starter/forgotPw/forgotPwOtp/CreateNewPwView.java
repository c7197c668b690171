/*
 * Callbacks the presenter uses to report password-reset and PIN-resend outcomes to the screen.
 */
package com.prinotro.angleeyes.navigation.starter.forgotPw.forgotPwOtp;

import com.prinotro.angleeyes.base.BaseView;

public interface CreateNewPwView extends BaseView {

    void showResetPasswordError();

    void showResendOtpError();

    void showDataError();

    void showResendOtpSuccess();

    void navigateToHome();
}
