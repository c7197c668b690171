/*
 * Shows the splash layout, waits three seconds on a CountdownTimer, and then opens either the
 * login screen or the home screen. The choice depends on whether AppPreferences holds an account.
 * initViews creates and starts the timer, and the timer's onFinish callback does the routing. The
 * timer is kept in a field so that onDestroy can stop it.
 */
package com.prinotro.angleeyes.navigation.auth;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.Utils.CountdownTimer;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.navigation.login.LoginFragment;
import com.prinotro.angleeyes.navigation.home.HomeActivity;

import java.util.concurrent.TimeUnit;

public class SplashFragment extends BaseFragment {

    private ImageView imgFlash;
    private CountdownTimer countdownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_flash;
    }

    @Override
    protected void setupTitle() {

    }

    @Override
    protected void initViews() {
        imgFlash = activity.findViewById(R.id.imgFlash);
        // Show the splash screen for three seconds before navigating on
        countdownTimer = new CountdownTimer(3L, TimeUnit.SECONDS);
        // onTick is left empty because only the end of the countdown matters here.
        countdownTimer.setListener(new CountdownTimer.CountdownListener() {
            @Override
            public void onTick(long remainingTime) {

            }

            @Override
            public void onFinish() {
                // No stored account leads to LoginFragment inside this activity; with an account
                // the app goes straight to HomeActivity.
                if(AppPreferences.getAccount() == null){
                    pushFragment(new LoginFragment(),true,false);
                }else {
                    startActivity(new Intent(activity, HomeActivity.class));
                    // Finishing the host activity takes the splash off the back stack, so pressing
                    // Back in HomeActivity does not land on it again.
                    activity.finish();
                }
            }
        });
        countdownTimer.start();
    }

    /**
     * A splash closed before its three seconds are up leads nowhere.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initViews created the timer.
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
    }

    /**
     * Permission results are ignored here because the splash asks for none.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false tells Android the editor action was not consumed, so default handling
        // still runs.
        return false;
    }
}
