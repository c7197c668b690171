package com.prinotro.angleeyes.navigation.starter.forgotPw;

import com.prinotro.angleeyes.response.ApiResponse;
import com.prinotro.angleeyes.network.ApiClient;

import h.c.k.a;

import o.t;

/**
 * Sends the OTP request and passes the result to the view.
 */
public class ForgotPwPresenter {

    private final String TAG = "ForgotPwPresenter";
    private ForgotPwView mView;
    private a observable = null;

    public ForgotPwPresenter(ForgotPwView view) {
        mView = view;
        observable = new a();
    }

    /**
     * Loading is hidden on every response. Only a non-null ApiResponse reaches the open or
     * OTP-error branch; everything else ends in onRequestFailed.
     */
    private void handleSendOtpResponse(t<ApiResponse<String>> response) {
        mView.hideLoading();
        if (response.d()) {
            ApiResponse<String> apiOtp = response.a();
            if (apiOtp != null) {
                if (apiOtp.isSuccess()) {
                    mView.openCreateNewPassword();
                }else {
                    mView.showOtpSendError();
                }
                return;
            }
        }
        mView.onRequestFailed();
    }

    void sendOtp(String to){
        // Paired with hideLoading in handleSendOtpResponse.
        mView.showLoading();
        observable.b(ApiClient.getInstance().resendPasswordPin(to)
                .j(h.c.j.b.a.a())
                .r(h.c.p.a.b())
                .o(this::handleSendOtpResponse));
    }
}
