/*
 * Submits a sign-up request on an io thread and turns the reply into RegisterView callbacks on the
 * main thread. A created user with neither email nor phone verified is sent to OTP verification,
 * and any other created user counts as a finished account. A conflict reports that the email or
 * phone already exists. Pending requests are held in one CompositeDisposable that clear() empties.
 */
package com.prinotro.angleeyes.navigation.register;

import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.request.RegisterRequest;
import com.prinotro.angleeyes.response.ApiResponse;
import com.prinotro.angleeyes.response.User;
import com.prinotro.angleeyes.network.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class RegisterPresenter {
    private CompositeDisposable disposables = null;
    private BaseActivity mActivity;
    private RegisterView mView;

    public RegisterPresenter(BaseActivity activity, RegisterView view) {
        mActivity = activity;
        mView = view;
        disposables = new CompositeDisposable();
    }

    private void handleRegisterResult(Response<ApiResponse<User>> response) {
        mView.hideLoading();
        if (response.isSuccessful()) {
            ApiResponse<User> res = response.body();
            if (res != null) {
                if (res.isSuccess()) {
                    User user = res.getData();
                    if (user != null) {
                        // Verification of either channel is enough to skip OTP: only a user with
                        // both flags false needs a code.
                        if (!user.isEmailVerified() && !user.isPhoneVerified()) {
                            mView.onOtpRequired(user);
                        } else {
                            mView.onAccountCreated(user);
                        }
                    } else {
                        mView.showError(res.getMessage());
                    }
                } else {
                    if (res.isConflict()) {
                        mView.showEmailOrPhoneExists();
                    } else {
                        return;
                    }
                }
            } else {
                // A null body and a non-2xx status are both reported as a data error.
                mView.showDataError();
            }
        } else {
            mView.showDataError();
        }
    }

    void register(RegisterRequest request) {
        mView.showLoading();
        disposables.add(ApiClient.getInstance()
                .signUp(request.getFullName(), request.getEmailOrPhone(), request.getPassword())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> handleRegisterResult(response), error -> {
                    mView.hideLoading();
                    mView.showDataError();
                }));
    }

    void clear() {
        disposables.clear();
    }

}
