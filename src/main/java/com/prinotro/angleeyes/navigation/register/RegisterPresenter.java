package com.prinotro.angleeyes.navigation.register;

import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.request.RegisterRequest;
import com.prinotro.angleeyes.response.ApiResponse;
import com.prinotro.angleeyes.response.User;
import com.prinotro.angleeyes.network.ApiClient;

import h.c.k.a;

import o.t;

public class RegisterPresenter {
    private a observable = null;
    private BaseActivity mActivity;
    private RegisterView mView;

    public RegisterPresenter(BaseActivity activity, RegisterView view) {
        mActivity = activity;
        mView = view;
        observable = new a();
    }

    private void handleRegisterResult(t<ApiResponse<User>> response) {
        mView.hideLoading();
        if (response.d()) {
            ApiResponse<User> res = response.a();
            if (res != null) {
                if (res.e()) {
                    User user = res.a();
                    if (user != null) {
                        if (!user.isEmailVerified() && !user.isPhoneVerified()) {
                            mView.onOtpRequired(user);
                        } else {
                            mView.onAccountCreated(user);
                        }
                    } else {
                        mView.showError(res.b());
                    }
                } else {
                    if (res.d()) {
                        mView.showEmailOrPhoneExists();
                    } else {
                        return;
                    }
                }
            } else {
                mView.showDataError();
            }
        } else {
            mView.showDataError();
        }
    }

    void register(RegisterRequest rr) {
        mView.showLoading();
        observable.b(ApiClient.getInstance()
                .signUp(rr.getFullName(), rr.getEmailOrPhone(), rr.getPassword())
                .j(h.c.j.b.a.a())
                .r(h.c.p.a.b())
                .o(response -> handleRegisterResult(response)));
    }

}
