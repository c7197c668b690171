/*
 * Shows a fixed list of six investment packages in a RecyclerView and opens the detail screen for
 * the one tapped. Each package is a QuizItem built locally from string resources, drawables and
 * literal amount ranges, with the range stored in the link field. The list is built and bound only
 * on the first onViewCreated of an instance, guarded by firstLoad. A tap packs the chosen QuizItem
 * as a Parcelable under "detailInvest", which DetailInvestmentPackageActivity reads back.
 */
package com.prinotro.angleeyes.navigation.home.investmentPackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.adapter.BaseRecyclerAdapter;
import com.prinotro.angleeyes.adapter.NewsAdapter;
import com.prinotro.angleeyes.note.QuizItem;
import com.prinotro.angleeyes.navigation.home.investmentPackage.detailInvest.DetailInvestmentPackageActivity;

import java.util.ArrayList;

public class InvestmentPackageListFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener{
	private NewsAdapter mAdapterInvesmentPack;
	private RecyclerView mReInvesmentPack;
	/**
	 * Owned by this fragment and handed to the adapter in initViews; as a field it outlives view
	 * recreation.
	 */
	private ArrayList<QuizItem> mReInvesmentPackList = new ArrayList<>();

	@Override
	public void onItemClick(Object item, int position) {
		// Null items are ignored. The cast assumes the adapter reports entries from
		// mReInvesmentPackList.
		if (item != null) {
			QuizItem investItem = (QuizItem) item;
			Bundle data = new Bundle();
			// This key must match the one DetailInvestmentPackageActivity checks; if it does not,
			// the detail screen opens with no fragment.
			data.putParcelable("detailInvest", investItem);
			Intent intent = new Intent(activity, DetailInvestmentPackageActivity.class);
			intent.putExtras(data);
			activity.startActivity(intent);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_investment_package2;
	}

	@Override
	protected void setupTitle() {

	}

	@Override
	protected void initViews() {
		// The list is filled before the adapter is created, so setList receives all six items at
		// once.
		createPackageList();
		// Views are looked up through the activity, not through the fragment's own view.
		mReInvesmentPack = activity.findViewById(R.id.reInvesmentPack);
		mAdapterInvesmentPack = new NewsAdapter(activity);
		mAdapterInvesmentPack.setList(mReInvesmentPackList);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
		mReInvesmentPack.setLayoutManager(linearLayoutManager);
		mReInvesmentPack.setAdapter(mAdapterInvesmentPack);
		// The method reference routes clicks through this fragment's onItemClick, including its
		// null check.
		mAdapterInvesmentPack.setOnItemClickListener(this::onItemClick);
	}

	void createPackageList() {
		QuizItem quizItem1 = new QuizItem();
		// Title holds the two-digit display number, subtitle the package name, text its
		// description, link the amount range and imgUrl a drawable resource id.
		quizItem1.setTitle("01");
		quizItem1.setSubtitle(getString(R.string.tv_incentive_package));
		quizItem1.setText(getString(R.string.tv_incentive_package_descript));
		// Amounts use a dot as the thousands separator, e.g. "$251-$1.000" means 251 to 1,000.
		// Only this first package uses ic_investment01.
		quizItem1.setLink("$10-$250");
		quizItem1.setImgUrl(R.drawable.ic_investment01);

		QuizItem quizItem2 = new QuizItem();
		quizItem2.setTitle("02");
		quizItem2.setSubtitle(getString(R.string.tv_pack1));
		quizItem2.setText(getString(R.string.tv_discount1));
		quizItem2.setLink("$251-$1.000");
		quizItem2.setImgUrl(R.drawable.ic_investment02);

		QuizItem quizItem3 = new QuizItem();
		quizItem3.setTitle("03");
		quizItem3.setSubtitle(getString(R.string.tv_pack2));
		quizItem3.setText(getString(R.string.tv_discount2));
		quizItem3.setLink("$1.001-$3.000");
		quizItem3.setImgUrl(R.drawable.ic_investment02);

		QuizItem quizItem4 = new QuizItem();
		quizItem4.setTitle("04");
		quizItem4.setSubtitle(getString(R.string.tv_pack3));
		quizItem4.setText(getString(R.string.tv_discount3));
		quizItem4.setLink("$3.001-$5.000");
		quizItem4.setImgUrl(R.drawable.ic_investment02);

		QuizItem quizItem5 = new QuizItem();
		quizItem5.setTitle("05");
		quizItem5.setSubtitle(getString(R.string.tv_pack4));
		quizItem5.setText(getString(R.string.tv_discount5));
		quizItem5.setLink("$5.001-$10.000");
		quizItem5.setImgUrl(R.drawable.ic_investment02);

		QuizItem quizItem6 = new QuizItem();
		quizItem6.setTitle("06");
		quizItem6.setSubtitle(getString(R.string.tv_pack5));
		quizItem6.setText(getString(R.string.tv_discount8));
		quizItem6.setLink("$10.001-$50.000");
		quizItem6.setImgUrl(R.drawable.ic_investment02);

		// Items are appended, so a second call would duplicate all six. The firstLoad guard
		// keeps it to one call per fragment instance.
		mReInvesmentPackList.add(quizItem1);
		mReInvesmentPackList.add(quizItem2);
		mReInvesmentPackList.add(quizItem3);
		mReInvesmentPackList.add(quizItem4);
		mReInvesmentPackList.add(quizItem5);
		mReInvesmentPackList.add(quizItem6);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setupTitle();
		initViews(view);
		// Data and views are set up once per instance. initViews(view) still runs every time the
		// view is created.
		if (firstLoad) {
			activity.getContainerId();
			loadData();
			initViews();
			firstLoad = false;
		}
	}
}
