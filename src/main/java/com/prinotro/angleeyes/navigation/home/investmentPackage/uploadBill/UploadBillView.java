/*
 * Callbacks that UploadBillPresenter calls on the main thread after it hides loading, reporting
 * upload and confirm outcomes.
 */
package com.prinotro.angleeyes.navigation.home.investmentPackage.uploadBill;

import com.prinotro.angleeyes.base.BaseView;
import com.prinotro.angleeyes.response.FileInfo;

public interface UploadBillView extends BaseView {
	void onBillPhotoUploaded(FileInfo model);

	void showConfirmSuccess();

	void showUploadFailed(String errorMessage);

	void showConfirmFailed();

	void showError();

}
