/*
 * Hosts LanguageFragment under a toolbar with an up button and rebuilds itself when the stored
 * language changes. onCreateContent records the language code at start and shows the fragment;
 * onResume compares that code with the one in AppPreferences and calls recreate() when they
 * differ. Back and up both finish the activity, and a RESULT_OK result for request code 10000 is
 * passed to LanguageFragment when it is the current fragment.
 */
package com.prinotro.angleeyes.navigation.home.accountNav.language;

import android.app.Activity;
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
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.base.BaseActivity;

public class LanguageActivity extends BaseActivity {

    private Toolbar toolbar;
    /**
     * Language code captured in onCreateContent; recreate() runs onCreateContent again, which
     * captures the new code, so the next onResume finds them equal and does not recreate again.
     */
    private String initialLocale;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        initialLocale = AppPreferences.getLanguage().getCode();
        initToolbar();
        showFragment(new LanguageFragment(), false, false);
    }

    void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Touching the toolbar hides the keyboard; returning false lets the toolbar still handle
        // the touch.
        toolbar.setOnTouchListener((view, motionEvent) -> {
            hideKeyboard();
            return false;
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onUserLeaveHint() {
        Log.d("onUserLeaveHint", "Home button pressed");
        super.onUserLeaveHint();
    }


    @Override
    public void onBackPressed() {
        // Finishes without calling super, so back leaves the screen at once instead of first
        // popping any fragment.
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both must match: a cancelled result or another request code is not forwarded.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            if (getCurrentFragment() instanceof LanguageFragment) {
                getCurrentFragment().onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // android.R.id.home is the up arrow enabled in initToolbar.
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getContainerId() {
        return R.id.setting_content;
    }

    @Override
    public void applyOverrideConfiguration(Configuration config) {
        // Only on SDK 21 through 24 are the night-mode bits cleared from the override
        // configuration; other versions pass it through unchanged.
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 25) {
            config.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        }
        super.applyOverrideConfiguration(config);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new instance starts with initialLocale null, so nothing is recreated until
        // onCreateContent has captured a code.
        if (initialLocale != null && !initialLocale.equals(AppPreferences.getLanguage().getCode())) {
            recreate();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
