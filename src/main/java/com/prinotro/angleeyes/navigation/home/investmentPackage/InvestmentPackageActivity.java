/*
 * Hosts the investment package list. On content creation it sets up the toolbar with an up arrow
 * and shows a new InvestmentPackageListFragment. Both the up arrow and back finish the activity
 * outright. Activity results are handed on only when the current fragment is an
 * UploadBillFragment.
 */
package com.prinotro.angleeyes.navigation.home.investmentPackage;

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

public class InvestmentPackageActivity extends BaseActivity {

	private Toolbar toolbar;
	/**
	 * Must run after the content layout is set, since it looks up R.id.toolbar.
	 * getSupportActionBar() is read right after setSupportActionBar, so it returns the action bar
	 * built from this toolbar.
	 */
	void initToolbar() {
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Returning false leaves the touch unconsumed, so the toolbar still handles the event
		// after the keyboard is hidden.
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
			// Masking out the night bits leaves them at zero (UI_MODE_NIGHT_UNDEFINED) before
			// super applies the configuration.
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
		// Only an UploadBillFragment gets the result from here; any other current fragment does
		// not.
		if (getCurrentFragment() instanceof UploadBillFragment) {
			getCurrentFragment().onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Finishes without calling super, so back closes the whole activity instead of going
		// through default back handling.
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
			// This is the up arrow enabled in initToolbar. It finishes like back does, and
			// returning true marks the item as handled.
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
		// A new list fragment is created on every onCreateContent call.
		showFragment(new InvestmentPackageListFragment(), true, false);
	}
}
