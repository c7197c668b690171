package com.prinotro.angleeyes.navigation.home.investmentPackage.uploadBill;

import android.util.Log;

import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.request.IdentityRequest;
import com.prinotro.angleeyes.response.ApiResponse;
import com.prinotro.angleeyes.response.EmptyResponse;
import com.prinotro.angleeyes.response.FileInfo;
import com.prinotro.angleeyes.network.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;

import retrofit2.Response;

/**
 * Presenter for the bill upload screen. Each request chain is handed to disposables.add and its
 * outcome is routed to UploadBillView.
 */
public class UploadBillPresenter {
	private BaseActivity mActivity;
	private UploadBillView mView;
	private CompositeDisposable disposables = null;

	public UploadBillPresenter(BaseActivity activity, UploadBillView view) {
		this.mActivity = activity;
		this.mView = view;
		this.disposables = new CompositeDisposable();
	}

	/**
	 * Loading is shown here and hidden in handleUploadResult, or when the request fails. The token
	 * is read from the stored account at call time, so an account must already be saved.
	 */
	void uploadBillPhoto(MultipartBody.Part photo) {
		mView.showLoading();
		disposables.add(ApiClient.getInstanceWithToken(AppPreferences.getAccount().getToken())
				.uploadPhoto(photo).observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.doOnError(throwable -> Log.e("Error", "Throwable " + throwable.getMessage()))
				.subscribe(this::handleUploadResult, throwable -> {
					mView.hideLoading();
					mView.showUploadFailed(throwable.getMessage());
				}));
	}

	/**
	 * If tResponse.isSuccessful() is false, the view gets tResponse.message() as the message. A
	 * null body or null data shows the generic error. A body that is not a success passes on its
	 * message.
	 */
	private void handleUploadResult(Response<ApiResponse<FileInfo>> tResponse) {
		mView.hideLoading();
		if (tResponse.isSuccessful()) {
			ApiResponse<FileInfo> response = tResponse.body();
			if (response != null) {
				if (!response.isSuccess()) {
					mView.showUploadFailed(response.getMessage());
					return;
				}
				FileInfo data = response.getData();
				if (data != null) {
					mView.onBillPhotoUploaded(data);
					return;
				}
			}
			mView.showError();
			return;
		}

		mView.showUploadFailed(tResponse.message());
	}

	void submitBill(IdentityRequest identityRequest) {
		mView.showLoading();
		disposables.add(ApiClient.getInstanceWithToken(AppPreferences.getAccount().getToken())
				.submitInvestInfo(identityRequest.getFullName(),
						identityRequest.getPhone(),
						identityRequest.getEmail(),
						identityRequest.getIdentifyNumber(),
						identityRequest.getIdentifyIssuedAt(),
						identityRequest.getIdentifyIssuedPlace(),
						identityRequest.getTransactionCode(),
						identityRequest.getIntroductionCode(),
						identityRequest.getPhotos())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.doOnError(throwable -> Log.e("Error", "Throwable " + throwable.getMessage()))
				.subscribe(this::handleConfirmResult, throwable -> {
					mView.hideLoading();
					mView.showError();
				}));
	}

	/**
	 * Confirm succeeds only with isSuccess and non-null data. Any other body shows confirm-failed,
	 * while a null body or a false tResponse.isSuccessful() shows the generic error.
	 */
	private void handleConfirmResult(Response<ApiResponse<EmptyResponse>> tResponse) {
		mView.hideLoading();
		if (tResponse.isSuccessful()) {
			ApiResponse<EmptyResponse> response = tResponse.body();
			if (response != null) {
				if (response.isSuccess() && response.getData() != null) {
					mView.showConfirmSuccess();
					return;
				}

				mView.showConfirmFailed();
				return;
			}
		}

		mView.showError();
	}
}
