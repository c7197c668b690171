/*
 * Starts code verification by placing OtpFragment in the starter layout. Whatever the caller put
 * in the Intent reaches the fragment as its arguments.
 */
package com.prinotro.angleeyes.navigation.otp;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;

/**
 * Hosts OtpFragment, the account verification by code. The Intent's extras ("verifyOtp" or
 * "signupVerify") become the fragment's arguments.
 */
public class OtpViewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.base_starter;
    }

    @Override
    public int getContainerId() {
        return R.id.base_content_starter;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        OtpFragment fragment = new OtpFragment();
        // Arguments survive re-creation of the fragment. A launch without extras leaves them null.
        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment, false, false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
