package com.prinotro.angleeyes.navigation.home.accountNav.editAccount;

import android.util.Log;

import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.request.ProfileUpdateRequest;
import com.prinotro.angleeyes.response.ApiResponse;
import com.prinotro.angleeyes.response.FileInfo;
import com.prinotro.angleeyes.response.User;
import com.prinotro.angleeyes.network.ApiClient;

import h.c.k.a;

import l.b0;

import o.t;

/**
 * Sends profile and avatar updates with the stored token and reports results to the view. Each
 * call shows loading, and each handled reply hides it.
 */
public class EditAccountPresenter {

    private BaseActivity mActivity;
    private EditAccountView mView;

    private a disposables = null;

    public EditAccountPresenter(BaseActivity activity, EditAccountView mView) {
        this.mActivity = activity;
        this.mView = mView;
        disposables = new a();
    }

    /**
     * A successful reply without user data counts as a failure and passes on the server message.
     */
    private void handleUpdateResult(t<ApiResponse<User>> response) {
        mView.hideLoading();
        if (response.d() && response.a() != null) {
            ApiResponse<User> result = response.a();
            if (result.isSuccess()) {
                User data = result.getData();
                if (data != null) {
                    mView.onUpdateSuccess(data);
                    return;
                }
            }

            mView.onUpdateFailed(result.getMessage());
        } else {
            mView.onDataError();
        }
    }

    /**
     * A successful reply without file info reports onUpdateAvatarFailed.
     */
    private void handleAvatarResult(t<ApiResponse<FileInfo>> response) {
        mView.hideLoading();
        if (response.d() && response.a() != null) {
            ApiResponse<FileInfo> result = response.a();
            if (result.isSuccess()) {
                FileInfo data = result.getData();
                if (data != null) {
                    mView.onAvatarUploaded(data);
                    return;
                }
                mView.onUpdateAvatarFailed();
            }
        } else {
            mView.onDataError();
        }
    }

    /**
     * Sends each request field as its own argument. Phone and email go as they are in the request;
     * this screen does not set them.
     */
    void updateAccount(ProfileUpdateRequest request) {
        mView.showLoading();
        disposables.b(ApiClient.getInstanceWithToken(AppPreferences.getAccount().getToken()).updateProfile(
                request.getFirebaseToken(),
                request.getAvatar(),
                request.getFullName(),
                request.getPhone(),
                request.getEmail(),
                request.getBirthday(),
                request.getGender())
                .j(h.c.j.b.a.a())
                .r(h.c.p.a.b())
                .d(e -> Log.e("Error", "Throwable " + e.getMessage()))
                .o(response -> handleUpdateResult(response)));

    }

    void uploadAvatar(b0.c_2 requestBody) {
        mView.showLoading();
        disposables.b(ApiClient.getInstanceWithToken(AppPreferences.getAccount().getToken()).uploadPhoto(
                requestBody)
                .j(h.c.j.b.a.a())
                .r(h.c.p.a.b())
                .d(e -> Log.e("Error", "Throwable " + e.getMessage()))
                .o(response -> handleAvatarResult(response)));
    }
}
