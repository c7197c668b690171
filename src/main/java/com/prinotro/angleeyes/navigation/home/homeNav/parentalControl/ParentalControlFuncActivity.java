/*
 * Shows the parental-control screen in the starter layout and routes activity results back to it.
 * Only request code 100 is forwarded, and only while that fragment is the current one.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.parentalControl;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;

/**
 * Hosts ParentalControlFragment, opened once the password gate is passed.
 */
public class ParentalControlFuncActivity extends BaseActivity {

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
        showFragment(new ParentalControlFragment(), false, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment asks for device admin (100) through this activity, so the answer is passed on.
        if (requestCode == 100 && getCurrentFragment() instanceof ParentalControlFragment) {
            // Any other request code, or any other fragment in front, leaves the result with super
            // alone.
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // False, so editor actions are not consumed here.
        return false;
    }
}
