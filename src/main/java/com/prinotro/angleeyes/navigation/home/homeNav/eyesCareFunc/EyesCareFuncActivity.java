/*
 * Shows the eyes-care screen in the starter layout and reacts to its changes by re-deriving the
 * alarm schedule from AppPreferences. The listener is installed before the fragment is shown.
 */
package com.prinotro.angleeyes.navigation.home.homeNav.eyesCareFunc;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AlarmScheduler;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.base.BaseActivity;

/**
 * Hosts EyesCareFragment. Each change the fragment reports applies the auto filter's schedule:
 * daily alarms that start and stop the blue-light filter while auto is on, none while it is off.
 */
public class EyesCareFuncActivity extends BaseActivity {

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
        switchListener = this::scheduleAutoFilter;
        showFragment(new EyesCareFragment(), false, false);
    }

    /**
     * Takes no arguments and reads the preferences on every call, so the new values must already
     * be saved when the listener fires. With auto on, both alarms are set from the same reading;
     * with auto off, cancelAlarm runs instead.
     */
    void scheduleAutoFilter() {
        AlarmScheduler alarmScheduler = new AlarmScheduler(this);
        if (AppPreferences.isAutoEnabled()) {
            alarmScheduler.startAlarm(AppPreferences.getStartHour(), AppPreferences.getStartMinute());
            alarmScheduler.stopAlarm(AppPreferences.getStopHour(), AppPreferences.getStopMinute());
        } else {
            alarmScheduler.cancelAlarm();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
