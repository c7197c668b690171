/*
 * Opens the password-reset request screen in the starter layout. The launching Intent's extras
 * become the fragment's arguments.
 */
package com.prinotro.angleeyes.navigation.starter.forgotPw;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;

/**
 * Hosts ForgotPwFragment, where a code to reset the password is sent to a phone or e-mail.
 */
public class ForgotPwActivity extends BaseActivity {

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
        ForgotPwFragment fragment = new ForgotPwFragment();
        // For a launch without extras, getExtras returns null, and the fragment then gets no
        // arguments.
        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment, false, false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
