/*
 * Hosts the bill upload form. onCreateContent runs the base setup, turns the layout's toolbar into
 * an action bar with an up arrow, and shows an UploadBillFragment in the setting_content
 * container. Both the up arrow and back finish the activity. Activity results, such as camera and
 * gallery picks, are forwarded to the current fragment when it is an UploadBillFragment. On API
 * levels 21 to 24, night-mode bits are cleared from override configurations.
 */
package com.prinotro.angleeyes.navigation.home.investmentPackage.uploadBill;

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

public class UploadInvestmentPackageActivity extends BaseActivity {

    //region Properties
    private Toolbar toolbar;
    //endregion

    //region Initialization
    void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Hides the keyboard on any toolbar touch and returns false, so the touch still reaches
        // the toolbar.
        toolbar.setOnTouchListener((v, event) -> {
            hideKeyboard();
            return false;
        });

        // Depends on setSupportActionBar above having installed the toolbar as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * @return id of the container view that holds the fragments
     */
    @Override
    public int getContainerId() {
        return R.id.setting_content;
    }
    //endregion

    //region Listeners for UI
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    //endregion

    //region Listeners from Base

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded only to an UploadBillFragment, the type this activity shows; other
        // fragments get only the base handling.
        if (getCurrentFragment() instanceof UploadBillFragment)
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Covers API 21 to 24. Clearing the UI_MODE_NIGHT_MASK bits leaves night mode undefined
        // while keeping the other uiMode bits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            overrideConfiguration.uiMode = overrideConfiguration.uiMode & (~Configuration.UI_MODE_NIGHT_MASK);
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onUserLeaveHint() {
        Log.d("onUserLeaveHint", "Home button pressed");
        super.onUserLeaveHint();
    }
    //endregion

    //region Override methods
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        initToolbar();
        showFragment(new UploadBillFragment(), true, false);
    }
    //endregion
}
