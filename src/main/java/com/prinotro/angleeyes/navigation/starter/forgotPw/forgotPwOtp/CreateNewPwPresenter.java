/*
 * Carries out the two network actions of the new-password screen: resetting the password with a
 * PIN and requesting a fresh PIN. Each call shows loading, runs the ApiClient request on an IO
 * thread, and returns to the main thread, where hideLoading is called on both success and failure
 * before one view callback reports the outcome. All requests go into one CompositeDisposable so
 * the fragment's clear() can cancel them when it is destroyed.
 */
package com.prinotro.angleeyes.navigation.starter.forgotPw.forgotPwOtp;

import com.prinotro.angleeyes.note.VerificationType;
import com.prinotro.angleeyes.response.ApiResponse;
import com.prinotro.angleeyes.response.User;
import com.prinotro.angleeyes.network.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class CreateNewPwPresenter {

    private final String TAG = "CreateNewPwPresenter";

    private CreateNewPwView mView;
    /**
     * Collects every in-flight request; clear() disposes them but leaves the container usable for
     * later calls.
     */
    private CompositeDisposable disposables = null;

    public CreateNewPwPresenter(CreateNewPwView view) {
        this.mView = view;
        disposables = new CompositeDisposable();
    }

    /**
     * emailOrPhone receives whatever mPhoneOrEmail holds, phone or email.
     */
    void resetPassword(String pin, String emailOrPhone, String password) {
        mView.showLoading();

        // subscribeOn puts the request on the IO scheduler wherever it appears in the chain;
        // observeOn delivers the result on the main thread, where view calls are made.
        disposables.add(ApiClient.getInstance().changePasswordWithPin(pin, emailOrPhone, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    handleResetResult(result);
                }, error -> {
                    mView.hideLoading();
                    mView.showDataError();
                }));
    }

    void requestOtp(String emailOrPhone) {
        mView.showLoading();

        disposables.add(
                ApiClient.getInstance().resendPin(emailOrPhone, String.valueOf(VerificationType.PASSWORD))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(result -> {
                            handleRequestOtpResult(result);
                        }, error -> {
                            mView.hideLoading();
                            mView.showDataError();
                        }));
    }

    void clear() {
        disposables.clear();
    }

    /**
     * Goes home only when result.isSuccessful() holds, result.body() is non-null and isSuccess() is true. A
     * false isSuccess() gives the reset error, and anything else the generic data error.
     */
    private void handleResetResult(Response<ApiResponse<User>> result) {
        mView.hideLoading();

        if (result.isSuccessful() && result.body() != null) {
            if (result.body().isSuccess()) {
                mView.navigateToHome();
            } else {
                mView.showResetPasswordError();
            }
        } else {
            mView.showDataError();
        }
    }

    /**
     * A successful HTTP response with a body whose isSuccess() is true reports resend success,
     * which restarts the fragment's countdown; isSuccess() false gives the resend error, and
     * anything else the generic data error.
     */
    private void handleRequestOtpResult(Response<ApiResponse<String>> result) {
        mView.hideLoading();

        if (result.isSuccessful() && result.body() != null) {
            if (result.body().isSuccess()) {
                mView.showResendOtpSuccess();
            } else {
                mView.showResendOtpError();
            }
        } else {
            mView.showDataError();
        }
    }
}
