/*
 * Puts PermissionFragment in the setting layout's content container under a support toolbar. The
 * activity only wires up the toolbar and keeps no state.
 */
package com.prinotro.angleeyes.navigation.home.accountNav.permission;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;

/**
 * Hosts PermissionFragment: the permissions the app requests.
 */
public class PermissionActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public int getContainerId() {
        return R.id.setting_content;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // The toolbar shows the title the fragment sets, and the up arrow that closes the screen.
        setSupportActionBar(findViewById(R.id.toolbar));
        // The support action bar is non-null here because the toolbar was set as the support
        // action bar on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        showFragment(new PermissionFragment(), false, false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves editor actions unconsumed.
        return false;
    }
}
