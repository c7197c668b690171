/*
 * Turns the screen-off, screen-on and user-present system broadcasts into EventBus posts of a
 * matching string, so subscribers on the default bus learn of screen state without registering a
 * receiver. Only those three actions are handled; any other action is ignored.
 */
package com.prinotro.angleeyes.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

public class ScreenOnOffStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

            Log.v("$$$$$$", "In Method:  ACTION_SCREEN_OFF");
            // The enum's name field is posted, which is a String, so subscribers must take a
            // String parameter and compare it against these values.
            EventBus.getDefault().post(ScreenAction.ACTION_SCREEN_OFF.name);

        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

            Log.v("$$$$$$", "In Method:  ACTION_SCREEN_ON");
            EventBus.getDefault().post(ScreenAction.ACTION_SCREEN_ON.name);

        } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {

            Log.v("$$$$$$", "In Method:  ACTION_USER_PRESENT");
            EventBus.getDefault().post(ScreenAction.ACTION_USER_PRESENT.name);

        }

    }

    public enum ScreenAction {
        ACTION_SCREEN_ON("ACTION_SCREEN_ON"),
        ACTION_SCREEN_OFF("ACTION_SCREEN_OFF"),
        ACTION_USER_PRESENT("ACTION_USER_PRESENT");


        ScreenAction(String name) {
            this.name = name;
        }

        /**
         * Private, yet the receiver above can read it because the enum is nested in that class.
         */
        private final String name;
    }
}
