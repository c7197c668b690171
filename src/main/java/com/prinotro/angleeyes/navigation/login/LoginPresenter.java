package com.prinotro.angleeyes.navigation.login;

import com.prinotro.angleeyes.EyesCareApplication;
import com.prinotro.angleeyes.response.ApiResponse;
import com.prinotro.angleeyes.response.User;
import com.prinotro.angleeyes.network.ApiClient;
import com.google.firebase.auth.FirebaseAuth;

import h.c.k.a;

import o.t;

public class LoginPresenter {
    private final String TAG = "LoginPresenter";

    private LoginView mView;
    private a observable = null;
    private FirebaseAuth mAuth;

    public LoginPresenter(LoginView view) {
        mAuth = EyesCareApplication.getFirebaseAuth();
        mView = view;
        observable = new a();
    }

    private void handleLoginResult(t<ApiResponse<User>> response) {
        mView.hideLoading();
        if (response.d()) {
            ApiResponse<User> res = response.a();
            if (res != null) {
                if (res.e()) {
                    User user = res.a();
                    if (user != null) {
                        if (user.isEmailVerified()) {
                            mView.onLoginSuccess(user);
                        } else {
                            mView.onLoginUnverified(user);
                        }
                    } else {
                        mView.showError(res.b());
                    }
                } else if (res.d()) {
                    mView.onConflict();
                } else if (res.c()) {
                    mView.onRetryNeeded();
                } else {
                    mView.showError(res.b());
                }
            } else {
                mView.onEmptyResponse();
            }
        } else {
            mView.onRequestFailed();
        }
    }

    private void handleVerifyResult(t<ApiResponse<User>> response) {
        mView.hideLoading();
        if (response.d()) {
            ApiResponse<User> res = response.a();
            if (res != null) {
                if (res.e()) {
                    User user = res.a();
                    if (user != null) {
                        if (user.isPhoneVerified()) {
                            mView.onLoginSuccess(user);
                        } else {
                            mView.onSignupPending(user);
                        }
                    } else {
                        mView.showError(res.b());
                    }
                } else if (res.d()) {
                    mView.onConflict();
                } else if (res.c()) {
                    mView.onRetryNeeded();
                } else {
                    mView.showError(res.b());
                }
            } else {
                mView.onEmptyResponse();
            }
        } else {
            mView.onRequestFailed();
        }
    }

    private void handleSyncResult(t<ApiResponse<User>> response) {
        mView.hideLoading();
        if (response.d()) {
            ApiResponse<User> res = response.a();
            if (res != null) {
                if (res.e()) {
                    User user = res.a();
                    if (user != null) {
                        if (user.isEmailVerified()) {
                            mView.onLoginSuccess(user);
                        } else {
                            mView.onLoginSuccess(user);
                        }
                    } else {
                        mView.showError(res.b());
                    }
                } else if (res.d()) {
                    mView.onConflict();
                } else if (res.c()) {
                    mView.onRetryNeeded();
                } else {
                    mView.showError(res.b());
                }
            } else {
                mView.onEmptyResponse();
            }
        } else {
            mView.onRequestFailed();
        }
    }

    private void handleCheckResult(t<ApiResponse<User>> response) {
        mView.hideLoading();
        if (response.d()) {
            ApiResponse<User> res = response.a();
            if (res != null) {
                if (res.e()) {
                    User user = res.a();
                    if (user != null) {
                        if (user.isEmailVerified()) {
                            mView.onLoginSuccess(user);
                        } else {
                            mView.onLoginSuccess(user);
                        }
                    } else {
                        mView.showError(res.b());
                    }
                } else if (res.d()) {
                    mView.onConflict();
                } else if (res.c()) {
                    mView.onRetryNeeded();
                } else {
                    mView.showError(res.b());
                }
            } else {
                mView.onEmptyResponse();
            }
        } else {
            mView.onRequestFailed();
        }
    }

    void sendOtp(int code, String extra) {
        mView.showLoading();
        ApiClient.clearInstance();
        switch (code) {
            case 101:
                observable.b(ApiClient.getInstance()
                        .facebookLogin(extra)
                        .j(h.c.j.b.a.a())
                        .r(h.c.p.a.b())
                        .o(response -> handleSyncResult(response)));
                break;
            case 102:
                observable.b(ApiClient.getInstance()
                        .googleLogin(extra)
                        .j(h.c.j.b.a.a())
                        .r(h.c.p.a.b())
                        .o(response -> handleCheckResult(response)));
                break;
        }

    }

    void login(String login, String password) {
        mView.showLoading();
        ApiClient.clearInstance();
        observable.b(ApiClient.getInstance()
                .signIn(login, password)
                .j(h.c.j.b.a.a())
                .r(h.c.p.a.b())
                .o(response -> handleLoginResult(response)));
    }

    void signUp(String phone, String pin) {
        mView.showLoading();
        ApiClient.clearInstance();
        observable.b(ApiClient.getInstance()
                .signIn(phone, pin)
                .j(h.c.j.b.a.a())
                .r(h.c.p.a.b())
                .o(response -> handleVerifyResult(response)));
    }
}
