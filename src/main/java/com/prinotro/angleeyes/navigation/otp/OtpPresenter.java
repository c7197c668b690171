package com.prinotro.angleeyes.navigation.otp;

import com.prinotro.angleeyes.response.ApiResponse;
import com.prinotro.angleeyes.response.User;
import com.prinotro.angleeyes.network.ApiClient;

import h.c.k.a;

import o.t;

/**
 * Runs the OTP verify and resend calls and routes their outcomes to OtpView2.
 */
public class OtpPresenter {

    private OtpView2 mView;
    private final String TAG = "OtpViewPresenter";
    private a observable = null;

    public OtpPresenter(OtpView2 view) {
        this.mView = view;
        this.observable = new a();
    }

    /**
     * Sent without a token, unlike verifyOtp. Despite its name, email may hold a phone number,
     * since OtpFragment passes either.
     */
    void resendOtp(String email, String verifyType) {
        mView.showLoading();
        observable.b(ApiClient.getInstance().resendPin(email, verifyType)
                .j(h.c.j.b.a.a())
                .r(h.c.p.a.b())
                .o(this::handleResendResult));
    }

    /**
     * The token comes from the verification challenge rather than the stored account.
     */
    void verifyOtp(String token, String verificationCode) {
        mView.showLoading();
        observable.b(ApiClient.getInstanceWithToken(token).verifyAccount(verificationCode)
                .j(h.c.j.b.a.a())
                .r(h.c.p.a.b())
                .o(this::handleVerifyResult));

    }

    /**
     * A success body passes getData() on even when it is null. A failure body shows verify-failed,
     * and a null body or a false d() falls back to getPath.
     */
    private void handleVerifyResult(t<ApiResponse<User>> tApiResponse) {
        mView.hideLoading();
        if (tApiResponse.d()) {
            ApiResponse<User> response = tApiResponse.a();
            if (response != null) {
                if (response.isSuccess()) {
                    mView.onAccountVerified(response.getData());
                    return;
                }
                mView.showVerifyFailed();
                return;
            }
        }
        mView.getPath();
    }

    /**
     * Same branching as handleVerifyResult. The string payload is never read.
     */
    private void handleResendResult(t<ApiResponse<String>> tApiResponse) {
        mView.hideLoading();
        if (tApiResponse.d()) {
            ApiResponse<String> response = tApiResponse.a();
            if (response != null) {
                if (response.isSuccess()) {
                    mView.showResendSuccess();
                    return;
                }

                mView.showResendError();
                return;
            }
        }


        mView.getPath();
    }
}
