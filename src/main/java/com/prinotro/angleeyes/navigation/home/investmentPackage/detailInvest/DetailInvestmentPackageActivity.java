/*
 * Hosts the detail screen for one investment package. Toolbar, configuration, result and
 * navigation handling are the same as in InvestmentPackageActivity. In onCreateContent it reads
 * the intent extras and shows a DetailInvestmentPackageFragment only when a "detailInvest"
 * Parcelable is present, passing the whole extras bundle as the fragment's arguments.
 */
package com.prinotro.angleeyes.navigation.home.investmentPackage.detailInvest;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.navigation.home.investmentPackage.uploadBill.UploadBillFragment;

public class DetailInvestmentPackageActivity extends BaseActivity {
	private Toolbar toolbar;
	/**
	 * Needs the toolbar from the content layout. The touch listener hides the keyboard and returns
	 * false, so the toolbar still receives the event.
	 */
	void initToolbar() {
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setOnTouchListener((v, event) -> {
			hideKeyboard();
			return false;
		});
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
	}

	@Override
	public void applyOverrideConfiguration(Configuration overrideConfiguration) {
		// Clear the night mode bits on API 21-24
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < 25) {
			// Zeroing the night bits sets them to UI_MODE_NIGHT_UNDEFINED on these API levels
			// only; newer devices keep the incoming mode.
			overrideConfiguration.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
		}
		super.applyOverrideConfiguration(overrideConfiguration);
	}
	@Override
	public int getContainerId() {
		return R.id.setting_content;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded only to an UploadBillFragment; the detail fragment shown here is
		// not one, so it gets nothing from this path.
		if (getCurrentFragment() instanceof UploadBillFragment) {
			getCurrentFragment().onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Back ends the activity directly and returns to whatever started it, such as the package
		// list.
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			// The up arrow from initToolbar closes the activity the same way back does, and
			// returns true to stop further handling.
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onUserLeaveHint() {
		Log.d("onUserLeaveHint", "Home button pressed");
		super.onUserLeaveHint();
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		super.onCreateContent(savedInstanceState);
		initToolbar();
		Bundle bundle = getIntent().getExtras();
		// With no extras or no parcel under "detailInvest", the screen keeps its toolbar but shows
		// no fragment.
		if (bundle != null && bundle.getParcelable("detailInvest") != null) {
			Fragment investmentDetailFragment = new DetailInvestmentPackageFragment();
			// The full extras bundle becomes the fragment's arguments, so the fragment reads the
			// same "detailInvest" key.
			investmentDetailFragment.setArguments(bundle);
			showFragment(investmentDetailFragment, true, false);
		}
	}
}
