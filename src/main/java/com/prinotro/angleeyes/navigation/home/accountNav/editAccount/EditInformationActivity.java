/*
 * Opens EditAccountFragment in the base_content_starter container of the base_starter layout; no
 * action bar is set up here.
 */
package com.prinotro.angleeyes.navigation.home.accountNav.editAccount;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;

/**
 * Hosts EditAccountFragment.
 */
public class EditInformationActivity extends BaseActivity {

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
        // The first fragment never gets a back stack entry, so back finishes the activity, and a
        // restore gets a fresh fragment.
        showFragment(new EditAccountFragment(), false, false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
