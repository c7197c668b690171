/*
 * Fetches the investment list for a phone number and reports the outcome to an InvestmentListView.
 * fetchInvestments clears the API client, then gets one carrying the stored account token. The
 * request runs on the IO scheduler, and results are delivered to handleResult on the main thread.
 * handleResult sorts each reply into three outcomes, and a thrown error goes straight to
 * showError.
 */
package com.prinotro.angleeyes.navigation.home.accountNav.dgroup.investmentList;

import com.prinotro.angleeyes.EyesCareApplication;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.response.ApiResponse;
import com.prinotro.angleeyes.response.InvestmentList;
import com.prinotro.angleeyes.network.ApiClient;
import com.google.firebase.auth.FirebaseAuth;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class InvestmentListPresenter {

    private final String TAG = "InvestmentListPresenter";

    private InvestmentListView mView;

    private CompositeDisposable disposables = null;

    private FirebaseAuth mAuth = EyesCareApplication.getFirebaseAuth();


    public InvestmentListPresenter(InvestmentListView mView) {
        this.mView = mView;
        disposables = new CompositeDisposable();
    }

    /**
     * A list needs an HTTP success, a non-null body and a true success flag. A success whose data
     * or list is null gives onNoData. Anything else, such as HTTP 500 or success false, gives
     * showError.
     */
    private void handleResult(Response<ApiResponse<InvestmentList>> response) {
        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
            ApiResponse<InvestmentList> result = response.body();
            InvestmentList data = result.getData();
            if (data != null && data.list != null) {
                mView.showInvestments(data.list);
            } else {
                mView.onNoData();
            }
        } else {
            mView.showError();
        }
    }

    void fetchInvestments(String phone) {
        ApiClient.clearInstance();
        // subscribeOn sends the network call to IO wherever it sits in the chain. observeOn puts
        // both handlers on the main thread, which they need because they touch views.
        disposables.add(ApiClient.getInstanceWithToken(AppPreferences.getAccount().getToken()).getInvestInfo(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> handleResult(response), throwable -> mView.showError()));
    }
}
