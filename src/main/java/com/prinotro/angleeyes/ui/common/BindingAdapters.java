/*
 * Static setters that binding expressions call with a view and a value; each one writes straight
 * to the view and keeps no state.
 */
package com.prinotro.angleeyes.ui.common;

import android.view.View;
import android.widget.ImageView;

/**
 * The static view setters the quiz layouts' bindings call.
 */
public class BindingAdapters {

    /**
     * Next and the like: usable or not, and dimmed while not.
     */
    public static void setButtonEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.4f);
    }

    public static void setImageResource(ImageView view, int resource) {
        view.setImageResource(resource);
    }

    public static void setIconAlpha(ImageView view, int alpha) {
        // ImageView image alpha runs from 0 to 255, unlike the 0 to 1 float that setAlpha takes
        // above.
        view.setImageAlpha(alpha);
    }
}
