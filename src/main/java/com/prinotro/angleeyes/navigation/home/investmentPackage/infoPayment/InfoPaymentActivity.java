/*
 * Sets up the payment information screen. onCreateContent first runs the base setup, then
 * initToolbar makes the layout's toolbar the action bar with an up arrow, and then an
 * InfoPaymentFragment is shown. Both the up arrow and back finish the activity instead of popping
 * fragments. Activity results are handed on only when the current fragment is an
 * UploadBillFragment. On API levels 21 to 24, night-mode bits are cleared from any override
 * configuration.
 */
package com.prinotro.angleeyes.navigation.home.investmentPackage.infoPayment;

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

/**
 * Hosts the payment information screen. onCreateContent places an InfoPaymentFragment in the
 * setting_content container of the shared activity_setting layout.
 */
public class InfoPaymentActivity extends BaseActivity {

    //region Properties
    private Toolbar              toolbar;
    //endregion

    //region Initialization
    void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Returning false leaves the touch unconsumed, so after the keyboard is hidden the toolbar
        // and its up button still handle the touch.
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

        // Forwarding is limited to UploadBillFragment; for any other current fragment the result
        // stops after the base handling.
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
        // LOLLIPOP is 21 and N_MR1 is 25, so this covers levels 21 through 24. Masking with the
        // inverse of UI_MODE_NIGHT_MASK zeroes only the night bits, which leaves them at
        // UI_MODE_NIGHT_UNDEFINED while the UI type bits stay as they were.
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
        showFragment(new InfoPaymentFragment(), true, false);
    }
    //endregion
}
