/*
 * Drives the login screen: each entry point shows the loading indicator, sends a request through
 * ApiClient on an io thread, and hands the Retrofit response to a matching handler on the main
 * thread. The handlers share one decision ladder (HTTP failure, empty body, success with or
 * without user data, conflict, not found, other error). They differ only in which verification
 * flag picks the callback. All subscriptions go into one CompositeDisposable that the owner
 * empties through clear().
 */
package com.prinotro.angleeyes.navigation.login;

import com.prinotro.angleeyes.EyesCareApplication;
import com.prinotro.angleeyes.response.ApiResponse;
import com.prinotro.angleeyes.response.User;
import com.prinotro.angleeyes.network.ApiClient;
import com.google.firebase.auth.FirebaseAuth;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class LoginPresenter {
    private final String TAG = "LoginPresenter";

    private LoginView mView;
    /**
     * Holds every in-flight request so clear() can cancel them together; created once in the
     * constructor and never replaced.
     */
    private CompositeDisposable disposables = null;
    private FirebaseAuth mAuth;

    public LoginPresenter(LoginView view) {
        mAuth = EyesCareApplication.getFirebaseAuth();
        mView = view;
        disposables = new CompositeDisposable();
    }

    /**
     * Handles an email login reply. Loading is hidden first so every branch below leaves the
     * indicator off. A successful call with a user goes to onLoginSuccess when the email is
     * verified and to onLoginUnverified otherwise; a successful call without data shows the server
     * message.
     */
    private void handleLoginResult(Response<ApiResponse<User>> response) {
        mView.hideLoading();
        if (response.isSuccessful()) {
            ApiResponse<User> res = response.body();
            if (res != null) {
                if (res.isSuccess()) {
                    User user = res.getData();
                    if (user != null) {
                        if (user.isEmailVerified()) {
                            mView.onLoginSuccess(user);
                        } else {
                            mView.onLoginUnverified(user);
                        }
                    } else {
                        mView.showError(res.getMessage());
                    }
                } else if (res.isConflict()) {
                    mView.onConflict();
                } else if (res.isNotFound()) {
                    mView.onAccountNotFound();
                } else {
                    // Any other unsuccessful body falls back to the server's message, checked only
                    // after conflict and not-found.
                    mView.showError(res.getMessage());
                }
            } else {
                // A 2xx reply whose body is null.
                mView.onEmptyResponse();
            }
        } else {
            // Non-2xx HTTP status; the body is never read in this case.
            mView.onRequestFailed();
        }
    }

    /**
     * Same ladder as handleLoginResult, but the test is the phone verification flag, and an
     * unverified phone user is sent to onSignupPending instead of onLoginUnverified.
     */
    private void handlePhoneLoginResult(Response<ApiResponse<User>> response) {
        mView.hideLoading();
        if (response.isSuccessful()) {
            ApiResponse<User> res = response.body();
            if (res != null) {
                if (res.isSuccess()) {
                    User user = res.getData();
                    if (user != null) {
                        if (user.isPhoneVerified()) {
                            mView.onLoginSuccess(user);
                        } else {
                            mView.onSignupPending(user);
                        }
                    } else {
                        mView.showError(res.getMessage());
                    }
                } else if (res.isConflict()) {
                    mView.onConflict();
                } else if (res.isNotFound()) {
                    mView.onAccountNotFound();
                } else {
                    mView.showError(res.getMessage());
                }
            } else {
                mView.onEmptyResponse();
            }
        } else {
            mView.onRequestFailed();
        }
    }

    /**
     * Facebook replies follow the same ladder; whether or not the email is verified, a returned
     * user reaches onLoginSuccess.
     */
    private void handleFacebookLoginResult(Response<ApiResponse<User>> response) {
        mView.hideLoading();
        if (response.isSuccessful()) {
            ApiResponse<User> res = response.body();
            if (res != null) {
                if (res.isSuccess()) {
                    User user = res.getData();
                    if (user != null) {
                        if (user.isEmailVerified()) {
                            mView.onLoginSuccess(user);
                        } else {
                            mView.onLoginSuccess(user);
                        }
                    } else {
                        mView.showError(res.getMessage());
                    }
                } else if (res.isConflict()) {
                    mView.onConflict();
                } else if (res.isNotFound()) {
                    mView.onAccountNotFound();
                } else {
                    mView.showError(res.getMessage());
                }
            } else {
                mView.onEmptyResponse();
            }
        } else {
            mView.onRequestFailed();
        }
    }

    /**
     * Google replies are handled exactly like Facebook replies.
     */
    private void handleGoogleLoginResult(Response<ApiResponse<User>> response) {
        mView.hideLoading();
        if (response.isSuccessful()) {
            ApiResponse<User> res = response.body();
            if (res != null) {
                if (res.isSuccess()) {
                    User user = res.getData();
                    if (user != null) {
                        if (user.isEmailVerified()) {
                            mView.onLoginSuccess(user);
                        } else {
                            mView.onLoginSuccess(user);
                        }
                    } else {
                        mView.showError(res.getMessage());
                    }
                } else if (res.isConflict()) {
                    mView.onConflict();
                } else if (res.isNotFound()) {
                    mView.onAccountNotFound();
                } else {
                    mView.showError(res.getMessage());
                }
            } else {
                mView.onEmptyResponse();
            }
        } else {
            mView.onRequestFailed();
        }
    }

    /**
     * Starts a social login; provider 101 sends the token to the Facebook endpoint and 102 to the
     * Google endpoint.
     */
    void socialLogin(int provider, String token) {
        mView.showLoading();
        ApiClient.clearInstance();
        switch (provider) {
            case 101:
                // subscribeOn(io) runs the network call off the main thread wherever it sits in
                // the chain, while observeOn(mainThread) delivers the response to the handler on
                // the UI thread so it may touch the view.
                disposables.add(ApiClient.getInstance()
                        .facebookLogin(token)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> handleFacebookLoginResult(response), error -> {
                            // A thrown error (no connection, timeout, parse failure) never reaches
                            // the handler, so loading is hidden here and the outcome is reported
                            // as a failed request.
                            mView.hideLoading();
                            mView.onRequestFailed();
                        }));
                break;
            case 102:
                disposables.add(ApiClient.getInstance()
                        .googleLogin(token)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> handleGoogleLoginResult(response), error -> {
                            mView.hideLoading();
                            mView.onRequestFailed();
                        }));
                break;
        }

    }

    /**
     * Signs in with a login and password and routes the reply through handleLoginResult.
     */
    void login(String login, String password) {
        mView.showLoading();
        ApiClient.clearInstance();
        disposables.add(ApiClient.getInstance()
                .signIn(login, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> handleLoginResult(response), error -> {
                    mView.hideLoading();
                    mView.onRequestFailed();
                }));
    }

    /**
     * Calls the same signIn endpoint as login; only the reply handling differs, using the phone
     * verification flag.
     */
    void loginWithPhone(String phone, String password) {
        mView.showLoading();
        ApiClient.clearInstance();
        disposables.add(ApiClient.getInstance()
                .signIn(phone, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> handlePhoneLoginResult(response), error -> {
                    mView.hideLoading();
                    mView.onRequestFailed();
                }));
    }

    /**
     * Disposes every pending request so no callback reaches a view that is gone; clear, unlike
     * dispose, leaves the container usable for later requests.
     */
    void clear() {
        disposables.clear();
    }
}
