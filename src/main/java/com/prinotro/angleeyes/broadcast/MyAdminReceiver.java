package com.prinotro.angleeyes.broadcast;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device-admin component; with it active the app may lock the screen.
 */
public class MyAdminReceiver extends DeviceAdminReceiver {
}
