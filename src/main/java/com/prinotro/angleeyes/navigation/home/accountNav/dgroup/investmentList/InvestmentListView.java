/*
 * Callbacks the investment list presenter uses to report a list, a successful reply with no data,
 * or an error.
 */
package com.prinotro.angleeyes.navigation.home.accountNav.dgroup.investmentList;

import com.prinotro.angleeyes.base.BaseView;
import com.prinotro.angleeyes.response.Investment;

import java.util.ArrayList;

public interface InvestmentListView extends BaseView {

    void onNoData();

    void showError();

    void showInvestments(ArrayList<Investment> investmentList);
}
