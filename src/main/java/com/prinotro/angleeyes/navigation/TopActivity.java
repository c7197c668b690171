package com.prinotro.angleeyes.navigation;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.navigation.ads.AdsActivity;
import com.prinotro.angleeyes.navigation.home.HomeActivity;
import com.prinotro.angleeyes.navigation.home.account.membership.detail.DeviceAdminFragment;
import com.prinotro.angleeyes.navigation.auth.SplashFragment;
import com.prinotro.angleeyes.navigation.login.LoginFragment;

public class TopActivity extends BaseActivity {

    /**
     * The request code 202 must match the check in onActivityResult.
     */
    private void requestOverlayPermission() {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 202);
    }

    @Override
    public int getContainerId() {
        return R.id.base_content_starter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_starter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Once overlay permission is granted this repeats the routing in onCreateContent, so both
        // must change together. If it was refused, the settings screen is opened again until it is
        // granted.
        if (requestCode == 202 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                initBaseViews();

                if (!AppPreferences.isFirstRun()) {
                    startActivityForResult(new Intent(this, IntroActivity.class), 500);
                } else if (AppPreferences.getAccount() == null) {
                    showFragment(new LoginFragment(), false, false);
                } else {
                    startActivity(new Intent(this, HomeActivity.class));
                    startActivity(new Intent(this, AdsActivity.class));
                    finish();
                }
            } else {
                requestOverlayPermission();
            }
        }

        // Results are forwarded only to these two fragment types; other fragments never see
        // activity results.
        if (getCurrentFragment() instanceof LoginFragment) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }

        if (getCurrentFragment() instanceof DeviceAdminFragment) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }


        // Intro returns no data when it was left without finishing
        if (requestCode == 500) {
            if (data == null) {
                finish();
            } else {
                showFragment(new LoginFragment(), false, false);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false leaves editor actions to default handling.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 201 is forwarded, and only to SplashFragment on API 23 and above.
        if (requestCode == 201 && permissions.length > 0) {
            if (getCurrentFragment() instanceof SplashFragment) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getCurrentFragment().onRequestPermissionsResult(requestCode, permissions,
                            grantResults);
                }
            }
        }

    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        // Without the overlay permission its settings screen comes first; the result (202) routes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            requestOverlayPermission();
            return;
        }
        // Intro runs until it has been seen once, then the splash and login if no account is
        // stored, otherwise this activity hands off to HomeActivity and closes.
        if (!AppPreferences.isFirstRun()) {
            startActivityForResult(new Intent(this, IntroActivity.class), 500);
        } else if (AppPreferences.getAccount() == null) {
            showFragment(new SplashFragment(), false, false);
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            // The full-screen ad opens over the home screen; closing it returns there.
            startActivity(new Intent(this, AdsActivity.class));
            finish();
        }
    }

}
