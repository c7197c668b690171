/*
 * Sends profile updates and avatar uploads for the edit-account screen and maps each reply to an
 * EditAccountView callback. Both calls get an API client built with the stored account token, run
 * on the IO scheduler and return to the main thread. Loading is shown before each call and hidden
 * on every result and error path. Replies fall into three cases: success with data, a false
 * success flag or null data, and an HTTP failure or empty body, which reports onDataError.
 */
package com.prinotro.angleeyes.navigation.home.accountNav.editAccount;

import android.util.Log;

import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.request.ProfileUpdateRequest;
import com.prinotro.angleeyes.response.ApiResponse;
import com.prinotro.angleeyes.response.FileInfo;
import com.prinotro.angleeyes.response.User;
import com.prinotro.angleeyes.network.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;

import retrofit2.Response;

public class EditAccountPresenter {

    private BaseActivity mActivity;
    private EditAccountView mView;

    private CompositeDisposable disposables = null;

    public EditAccountPresenter(BaseActivity activity, EditAccountView mView) {
        this.mActivity = activity;
        this.mView = mView;
        disposables = new CompositeDisposable();
    }

    /**
     * Example: HTTP 200 with success false and message m calls onUpdateFailed(m). A success with
     * null data also falls through to onUpdateFailed. HTTP 500 calls onDataError.
     */
    private void handleUpdateResult(Response<ApiResponse<User>> response) {
        mView.hideLoading();
        if (response.isSuccessful() && response.body() != null) {
            ApiResponse<User> result = response.body();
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
     * A reply that is not a success, or has no file info, reports onUpdateAvatarFailed.
     */
    private void handleAvatarResult(Response<ApiResponse<FileInfo>> response) {
        mView.hideLoading();
        if (response.isSuccessful() && response.body() != null) {
            ApiResponse<FileInfo> result = response.body();
            if (result.isSuccess()) {
                FileInfo data = result.getData();
                if (data != null) {
                    mView.onAvatarUploaded(data);
                    return;
                }
            }
            mView.onUpdateAvatarFailed();
        } else {
            mView.onDataError();
        }
    }

    /**
     * The request's firebase token, avatar, full name, phone, email, birthday and gender are
     * passed as separate arguments in that order. Null fields are passed as they are.
     */
    void updateAccount(ProfileUpdateRequest request) {
        mView.showLoading();
        disposables.add(ApiClient.getInstanceWithToken(AppPreferences.getAccount().getToken()).updateProfile(
                request.getFirebaseToken(),
                request.getAvatar(),
                request.getFullName(),
                request.getPhone(),
                request.getEmail(),
                request.getBirthday(),
                request.getGender())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError(e -> Log.e("Error", "Throwable " + e.getMessage()))
                .subscribe(response -> handleUpdateResult(response), e -> {
                    // A thrown error never reaches handleUpdateResult, so this path hides the
                    // loading indicator itself.
                    mView.hideLoading();
                    mView.onDataError();
                }));

    }

    /**
     * The multipart part is sent as the fragment built it. On success, the stored file's path
     * comes back in the reply's FileInfo.
     */
    void uploadAvatar(MultipartBody.Part requestBody) {
        mView.showLoading();
        disposables.add(ApiClient.getInstanceWithToken(AppPreferences.getAccount().getToken()).uploadPhoto(
                requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError(e -> Log.e("Error", "Throwable " + e.getMessage()))
                .subscribe(response -> handleAvatarResult(response), e -> {
                    mView.hideLoading();
                    mView.onDataError();
                }));
    }
}
