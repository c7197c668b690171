package com.prinotro.angleeyes.navigation.starter.forgotPw.forgotPwOtp;

import com.prinotro.angleeyes.note.VerificationType;
import com.prinotro.angleeyes.response.ApiResponse;
import com.prinotro.angleeyes.response.User;
import com.prinotro.angleeyes.network.ApiClient;

import h.c.k.a;

import o.t;

/**
 * Runs the reset and resend requests and maps each reply to one view callback.
 */
public class CreateNewPwPresenter {

    private final String TAG = "CreateNewPwPresenter";

    private CreateNewPwView mView;
    private a observable = null;

    public CreateNewPwPresenter(CreateNewPwView view) {
        this.mView = view;
        observable = new a();
    }

    /**
     * The "email" parameter receives whatever mPhoneOrEmail holds, phone or email.
     */
    void resetPassword(String pin, String email, String password) {
        mView.showLoading();

        observable.b(ApiClient.getInstance().changePasswordWithPin(pin, email, password)
                .j(h.c.j.b.a.a())
                .r(h.c.p.a.b())
                .o(result -> {
                    handleResetResult(result);
                }));
    }

    /**
     * The resend is tagged with VerificationType.PASSWORD, sent as a string.
     */
    void requestOtp(String verifiedData) {
        mView.showLoading();

        observable.b(
                ApiClient.getInstance().resendPin(verifiedData, String.valueOf(VerificationType.PASSWORD))
                        .j(h.c.j.b.a.a())
                        .r(h.c.p.a.b())
                        .o(result -> {
                            handleRequestOtpResult(result);
                        }));
    }

    /**
     * Goes home only when result.d() holds, result.a() is non-null and isSuccess() is true. A
     * false isSuccess() gives the reset error, and anything else the generic data error.
     */
    private void handleResetResult(t<ApiResponse<User>> result) {
        // Hidden first so that every branch clears the loading shown by resetPassword.
        mView.hideLoading();

        if (result.d() && result.a() != null) {
            if (result.a().isSuccess()) {
                mView.navigateToHome();
            } else {
                mView.showResetPasswordError();
            }
        } else {
            mView.showDataError();
        }
    }

    /**
     * Same three outcomes as handleResetResult. Success restarts the resend countdown on the view.
     */
    private void handleRequestOtpResult(t<ApiResponse<String>> result) {
        mView.hideLoading();

        if (result.d() && result.a() != null) {
            if (result.a().isSuccess()) {
                mView.showResendOtpSuccess();
            } else {
                mView.showResendOtpError();
            }
        } else {
            mView.showDataError();
        }
    }
}
