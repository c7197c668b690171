package com.prinotro.angleeyes.navigation.home.accountNav.changePassword;

import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.response.ApiResponse;
import com.prinotro.angleeyes.response.User;
import com.prinotro.angleeyes.network.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class ChangePasswordPresenter {

    private ChangePasswordView mView;
    private BaseActivity mActivity;

    private CompositeDisposable disposables = null;

    public ChangePasswordPresenter(BaseActivity activity, ChangePasswordView view) {
        this.mActivity = activity;
        this.mView = view;
        disposables = new CompositeDisposable();
    }


    void changePassword(String currentPassword, String newPassword) {
        mView.showLoading();
        disposables.add(ApiClient.getInstanceWithToken(AppPreferences.getAccount().getToken()).changePassword(currentPassword, newPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResult, throwable -> {
                    mView.hideLoading();
                    mView.showDataError();
                }));
    }

    private void handleResult(Response<ApiResponse<User>> response) {
        mView.hideLoading();
        if (response.isSuccessful()) {
            ApiResponse<User> apiResponse = response.body();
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
