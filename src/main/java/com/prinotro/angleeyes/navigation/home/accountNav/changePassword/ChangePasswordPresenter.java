package com.prinotro.angleeyes.navigation.home.accountNav.changePassword;

import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.response.ApiResponse;
import com.prinotro.angleeyes.response.User;
import com.prinotro.angleeyes.network.ApiClient;

import h.c.k.a;

import o.t;

public class ChangePasswordPresenter {

    private ChangePasswordView mView;
    private BaseActivity mActivity;

    private a observable = null;

    public ChangePasswordPresenter(BaseActivity activity, ChangePasswordView view) {
        this.mActivity = activity;
        this.mView = view;
        observable = new a();
    }


    void changePassword(String currentPassword, String newPassword) {
        mView.showLoading();
        observable.b(ApiClient.getInstanceWithToken(AppPreferences.getAccount().getToken()).changePassword(currentPassword, newPassword)
                .j(h.c.j.b.a.a())
                .r(h.c.p.a.b())
                .o(this::handleResult));
    }

    private void handleResult(t<ApiResponse<User>> response) {
        mView.hideLoading();
        if (response.d()) {
            ApiResponse<User> apiResponse = response.a();
            if (apiResponse != null) {
                if (apiResponse.isSuccess()) {
                    User user = apiResponse.getData();
                    if (user != null) {
                        mView.onPasswordChanged(user);
                    } else {
                        mView.showChangeFailed();
                    }
                } else {
                    mView.showChangeFailed();
                }

            } else {
                mView.showDataError();
            }
        } else {
            mView.showDataError();
        }
    }
}
