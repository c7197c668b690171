/*
 * Sends the user to the system setting for drawing over other apps, already pointed at this
 * package.
 */
package com.prinotro.angleeyes.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class OverlayPermissionHelper {

    /**
     * Opens the system screen where the user lets this app draw over other apps.
     */
    public static void openOverlaySettings(Activity activity) {
        // The package URI opens this app's own entry instead of the full list of apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
