package com.prinotro.angleeyes.navigation.home.investmentPackage.uploadBill;

import android.util.Log;

import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.request.IdentityRequest;
import com.prinotro.angleeyes.response.ApiResponse;
import com.prinotro.angleeyes.response.EmptyResponse;
import com.prinotro.angleeyes.response.FileInfo;
import com.prinotro.angleeyes.network.ApiClient;

import h.c.k.a;

import l.b0;

import o.t;

/**
 * Presenter for the bill upload screen. Each request chain is handed to observable.b and its
 * outcome is routed to UploadBillView.
 */
public class UploadBillPresenter {
	private BaseActivity mActivity;
	private UploadBillView mView;
	private a observable = null;

	public UploadBillPresenter(BaseActivity activity, UploadBillView view) {
		this.mActivity = activity;
		this.mView = view;
		this.observable = new a();
	}

	/**
	 * Loading is shown here and hidden in handleUploadResult. The token is read from the stored
	 * account at call time, so an account must already be saved.
	 */
	void submitBillRequest(b0.c_2 billDetailRequest) {
		mView.showLoading();
		observable.b(ApiClient.getInstanceWithToken(AppPreferences.getAccount().getToken())
				.uploadPhoto(billDetailRequest).j(h.c.j.b.a.a())
				.r(h.c.p.a.b())
				.d(throwable -> Log.e("Error", "Throwable " + throwable.getMessage()))
				.o(this::handleUploadResult));
	}

	/**
	 * If tResponse.d() is false, the view gets tResponse.e() as the message. A null body or null
	 * data shows the generic error. A body that is not a success only hides loading.
	 */
	private void handleUploadResult(t<ApiResponse<FileInfo>> tResponse) {
		mView.hideLoading();
		if (tResponse.d()) {
			ApiResponse<FileInfo> response = tResponse.a();
			if (response != null) {
				if (!response.isSuccess()) {
					return;
				}
				FileInfo data = response.getData();
				if (data != null) {
					mView.showBill(data);
					return;
				}
			}
			mView.showError();
			return;
		}

		mView.showErrorMessage(tResponse.e());
	}

	void submitBill(IdentityRequest identityRequest) {
		mView.showLoading();
		observable.b(ApiClient.getInstanceWithToken(AppPreferences.getAccount().getToken())
				.submitInvestInfo(identityRequest.getFullName(),
						identityRequest.getPhone(),
						identityRequest.getEmail(),
						identityRequest.getIdentifyNumber(),
						identityRequest.getIdentifyIssuedAt(),
						identityRequest.getIdentifyIssuedPlace(),
						identityRequest.getTransactionCode(),
						identityRequest.getIntroductionCode(),
						identityRequest.getPhotos())
				.j(h.c.j.b.a.a())
				.r(h.c.p.a.b())
				.d(throwable -> Log.e("Error", "Throwable " + throwable.getMessage()))
				.o(this::handleConfirmResult));
	}

	/**
	 * Confirm succeeds only with isSuccess and non-null data. Any other body shows confirm-failed,
	 * while a null body or a false tResponse.d() shows the generic error.
	 */
	private void handleConfirmResult(t<ApiResponse<EmptyResponse>> tResponse) {
		mView.hideLoading();
		if (tResponse.d()) {
			ApiResponse<EmptyResponse> response = tResponse.a();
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
