/*
 * Puts the PIN screen in the starter layout and forwards the launch extras. The fragment reads the
 * caller's data as its own arguments.
 */
package com.prinotro.angleeyes.navigation.pinLock;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;

/**
 * Hosts PinLockFragment, the password gate in front of parental control. The Intent's extras
 * ("confirmPw") become the fragment's arguments.
 */
public class PasswordActivity extends BaseActivity {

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
        PinLockFragment fragment = new PinLockFragment();
        // Set before the fragment is shown. If the Intent carries no extras, getExtras is null and
        // so are the arguments.
        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment, false, false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
