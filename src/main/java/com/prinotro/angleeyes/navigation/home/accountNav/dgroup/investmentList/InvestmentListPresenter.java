package com.prinotro.angleeyes.navigation.home.accountNav.dgroup.investmentList;

import com.prinotro.angleeyes.EyesCareApplication;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.response.ApiResponse;
import com.prinotro.angleeyes.response.InvestmentList;
import com.prinotro.angleeyes.network.ApiClient;
import com.google.firebase.auth.FirebaseAuth;

import h.c.k.a;

import o.t;

/**
 * Fetches the investment list and reports it to the view as data, no data, or an error.
 */
public class InvestmentListPresenter {

    private final String TAG = "InvestmentListPresenter";

    private InvestmentListView mView;

    private a disposables = null;

    private FirebaseAuth mAuth = EyesCareApplication.getFirebaseAuth();


    public InvestmentListPresenter(InvestmentListView mView) {
        this.mView = mView;
        disposables = new a();
    }

    /**
     * A missing data object or list counts as no data. Any other failed or unsuccessful reply goes
     * to showError.
     */
    private void handleResult(t<ApiResponse<InvestmentList>> response) {
        if (response.d() && response.a() != null && response.a().isSuccess()) {
            ApiResponse<InvestmentList> result = response.a();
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
        // The cached client is cleared first, so the new one is built with the account's current
        // token.
        ApiClient.clearInstance();
        disposables.b(ApiClient.getInstanceWithToken(AppPreferences.getAccount().getToken()).getInvestInfo(phone)
                .j(h.c.j.b.a.a())
                .r(h.c.p.a.b())
                .o(response -> handleResult(response)));
    }
}
