package com.prinotro.angleeyes.navigation.home.investmentPackage.uploadBill;

import com.prinotro.angleeyes.base.BaseView;
import com.prinotro.angleeyes.response.FileInfo;

/**
 * Callbacks UploadBillPresenter uses to report upload and confirmation outcomes.
 */
public interface UploadBillView extends BaseView {
	void showBill(FileInfo model);

	void showConfirmSuccess();

	void showErrorMessage(String errorMessage);

	void showConfirmFailed();

	void showError();

}
