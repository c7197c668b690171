/*
 * Shows the signed-in account's investments in a pull-to-refresh list that a presenter fills.
 * initViews wires the swipe layout, the shimmer placeholder and the RecyclerView, then starts the
 * first load. Each load shows the shimmer and asks the presenter for investments using the stored
 * account phone. The presenter answers later through showInvestments, onNoData or showError, and
 * each of these ends the swipe spinner if it is showing. onCreate builds the presenter, and every
 * load depends on it.
 */
package com.prinotro.angleeyes.navigation.home.accountNav.dgroup.investmentList;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.adapter.InvestmentListAdapter;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.response.Investment;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

public class InvestmentListFragment extends BaseFragment implements InvestmentListView, SwipeRefreshLayout.OnRefreshListener {

    private InvestmentListAdapter investListAdapter;
    private RecyclerView reInvestment;
    private ShimmerFrameLayout shimmerLayout;
    private InvestmentListPresenter mPresenter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts empty and is handed to the adapter in initList. Later results replace the adapter's
     * list with the presenter's list instead of filling this one.
     */
    private ArrayList<Investment> mInvestmentList = new ArrayList<>();

    @Override
    public void onRefresh() {
        // The adapter is cleared before reloading, and the next showInvestments sets the new list.
        investListAdapter.clear();
        // A zero delay still posts the load to a later pass of the main looper, so it does not run
        // inside the refresh callback itself.
        new Handler().postDelayed(this::loadInvestments, 0);
    }

    @Override
    public void showError() {
        showMessage(getString(R.string.tv_data_error));
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_investment_list;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.tv_investment_list));
    }

    @Override
    protected void initViews() {
        initList();
    }

    void initList() {
        // Views are looked up on the activity, not on the fragment's own view, so these ids must
        // be in the activity's view hierarchy when this runs.
        swipeRefreshLayout = activity.findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);
        shimmerLayout = activity.findViewById(R.id.shimmerLayout);

        reInvestment = activity.findViewById(R.id.reInvestment);

        investListAdapter = new InvestmentListAdapter(activity);
        investListAdapter.setList(mInvestmentList);
        investListAdapter.setOnItemClickListener((data, position) -> {

        });

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(activity);
        reInvestment.setLayoutManager(layoutManager);
        reInvestment.setAdapter(investListAdapter);

        loadInvestments();
    }

    void loadInvestments() {
        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);
        // The presenter call is asynchronous. The shimmer stays visible until a presenter callback
        // changes it, and only showInvestments hides it.
        mPresenter.fetchInvestments(AppPreferences.getAccount().getPhone());
    }

    /**
     * Called when the reply is a success that carries no list. The shimmer stays visible and any
     * pull-to-refresh spinner is stopped.
     */
    @Override
    public void onNoData() {
        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that loadInvestments, which initList reaches, has a presenter to call.
        mPresenter = new InvestmentListPresenter(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showInvestments(ArrayList<Investment> investments) {
        // Gives the received list to the adapter, then hides the shimmer and ends any refresh
        // spinner.
        investListAdapter.setList(investments);
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

}
