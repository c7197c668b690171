/*
 * Sends an OTP request for a phone or email through ApiClient and turns the outcome into
 * ForgotPwView calls, wrapped in showLoading and hideLoading. Requests run on the io scheduler
 * with results delivered on the main thread. Each request is kept in a CompositeDisposable that
 * clear cancels.
 */
package com.prinotro.angleeyes.navigation.starter.forgotPw;

import com.prinotro.angleeyes.response.ApiResponse;
import com.prinotro.angleeyes.network.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class ForgotPwPresenter {

    private final String TAG = "ForgotPwPresenter";
    private ForgotPwView mView;
    private CompositeDisposable disposables = null;

    public ForgotPwPresenter(ForgotPwView view) {
        mView = view;
        disposables = new CompositeDisposable();
    }

    private void handleSendOtpResponse(Response<ApiResponse<String>> response) {
        mView.hideLoading();
        // HTTP success with a body splits on the API's own success flag; a non-2xx response or a
        // null body falls through to onRequestFailed.
        if (response.isSuccessful()) {
            ApiResponse<String> apiOtp = response.body();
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
        mView.showLoading();
        disposables.add(ApiClient.getInstance().resendPasswordPin(to)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleSendOtpResponse, error -> {
                    mView.hideLoading();
                    mView.onRequestFailed();
                }));
    }

    void clear() {
        // clear, unlike dispose, leaves the container usable, so sendOtp may still be called
        // afterwards.
        disposables.clear();
    }
}
