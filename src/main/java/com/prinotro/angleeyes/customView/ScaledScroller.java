/*
 * A Scroller that lengthens or shortens the duration of scrolls started with an explicit duration
 * by a factor that can be set.
 */
package com.prinotro.angleeyes.customView;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
    private double scrollFactor = 1.0;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollFactor(double scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Example: 250 ms with a factor of 4.0 gives 1000 ms, and 0.5 gives 125 ms. The product is
        // truncated to an int.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }
}
