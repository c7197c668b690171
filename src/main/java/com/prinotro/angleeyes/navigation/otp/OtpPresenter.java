/*
 * Runs the resend and verify requests for OtpView2, subscribing on the IO scheduler and delivering
 * results on the main thread. Loading is shown before each request and hidden on every result and
 * error path. All subscriptions are kept in one CompositeDisposable. clear() disposes them but
 * leaves the container usable, so new requests can still be started afterwards.
 */
package com.prinotro.angleeyes.navigation.otp;

import com.prinotro.angleeyes.response.ApiResponse;
import com.prinotro.angleeyes.response.User;
import com.prinotro.angleeyes.network.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class OtpPresenter {

    private OtpView2 mView;
    private final String TAG = "OtpViewPresenter";
    private CompositeDisposable disposables = null;

    public OtpPresenter(OtpView2 view) {
        this.mView = view;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Sent without a token, unlike verifyOtp. OtpFragment passes the account's email, or its phone
     * number when there is no email.
     */
    void resendOtp(String emailOrPhone, String verifyType) {
        mView.showLoading();
        disposables.add(ApiClient.getInstance().resendPin(emailOrPhone, verifyType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResendResult, error -> {
                    mView.hideLoading();
                    mView.showDataError();
                }));
    }

    /**
     * token becomes the request's auth token. A thrown network or parsing error ends in
     * showDataError, the same as an unusable response.
     */
    void verifyOtp(String token, String verificationCode) {
        mView.showLoading();
        disposables.add(ApiClient.getInstanceWithToken(token).verifyAccount(verificationCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleVerifyResult, error -> {
                    mView.hideLoading();
                    mView.showDataError();
                }));

    }

    void clear() {
        // clear() rather than dispose() keeps the container usable, so later additions are still
        // tracked.
        disposables.clear();
    }

    /**
     * A success body passes getData() on even when it is null. A failure body shows verify-failed,
     * and a null body or a false isSuccessful() falls back to showDataError.
     */
    private void handleVerifyResult(Response<ApiResponse<User>> result) {
        mView.hideLoading();
        if (result.isSuccessful()) {
            ApiResponse<User> response = result.body();
            if (response != null) {
                if (response.isSuccess()) {
                    mView.onAccountVerified(response.getData());
                    return;
                }
                mView.showVerifyFailed();
                return;
            }
        }
        mView.showDataError();
    }

    /**
     * A success body shows success whatever its String data holds, and a failure body shows the
     * resend error. A null body or an unsuccessful HTTP status falls through to showDataError.
     */
    private void handleResendResult(Response<ApiResponse<String>> result) {
        mView.hideLoading();
        if (result.isSuccessful()) {
            ApiResponse<String> response = result.body();
            if (response != null) {
                if (response.isSuccess()) {
                    mView.showResendSuccess();
                    return;
                }

                mView.showResendError();
                return;
            }
        }


        mView.showDataError();
    }
}
