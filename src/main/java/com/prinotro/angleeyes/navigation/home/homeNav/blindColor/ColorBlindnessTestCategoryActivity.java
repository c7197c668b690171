/*
 * Places BlindColorFragment in the base_starter layout's content container once the content is
 * created. The activity keeps no state and leaves editor actions unconsumed.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.blindColor;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseActivity;

/**
 * Hosts BlindColorFragment, the menu of the colour-blindness test levels.
 */
public class ColorBlindnessTestCategoryActivity extends BaseActivity {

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
        showFragment(new BlindColorFragment(), false, false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false means the editor action is not handled here.
        return false;
    }
}
