/*
 * A progress bar that delays showing itself and records when it became visible. Two posted
 * runnables share startTime with the attach and detach hooks. mIsShown holds whether the bar is
 * meant to be visible. Attaching schedules a delayed show if the bar should be visible but is not.
 * Detaching cancels both pending callbacks and resets startTime.
 */
package com.prinotro.angleeyes.customView;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ContentLoadingProgressBar extends ProgressBar {

    private static final long MIN_DELAY = 500; // ms
    private static final long MIN_SHOW_TIME = 500; // ms
    /**
     * Hides the bar and marks it as no longer shown by setting startTime back to -1.
     */
    private final Runnable mDelayedHide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
            startTime = -1;
        }
    };
    private final Runnable mDelayedShow = new Runnable() {
        @Override
        public void run() {
            // The moment is recorded before the bar becomes visible, so startTime is set whenever
            // the bar shows.
            startTime = SystemClock.uptimeMillis();
            setVisibility(VISIBLE);
        }
    };
    /**
     * -1 means mDelayedShow has not made the bar visible; any other value is the uptime, in ms, at
     * which it did.
     */
    long startTime = -1;
    private boolean mIsAttachedToWindow = false;
    private boolean mIsShown;

    public ContentLoadingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentLoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The first intent comes from the visibility set by the inflated attributes.
        mIsShown = getVisibility() == VISIBLE;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttachedToWindow = true;
        // Schedule a show if the bar should be shown but is not visible yet.
        if (mIsShown && getVisibility() != VISIBLE) {
            postDelayed(mDelayedShow, MIN_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsAttachedToWindow = false;
        removeCallbacks(mDelayedHide);
        removeCallbacks(mDelayedShow);
        // The pending hide was just removed, so a bar that is no longer wanted but was shown is
        // hidden here at once.
        if (!mIsShown && startTime != -1) {
            setVisibility(GONE);
        }
        startTime = -1;
    }

}
