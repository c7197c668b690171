package com.prinotro.angleeyes.navigation.otp;

import com.prinotro.angleeyes.base.BaseView;
import com.prinotro.angleeyes.response.User;

/**
 * Callbacks from OtpPresenter. showDataError reports a failed request or a response that could not
 * be used.
 */
public interface OtpView2 extends BaseView {
    void showDataError();

    void showResendError();

    void showResendSuccess();

    void onAccountVerified(User data);

    void showVerifyFailed();
}
