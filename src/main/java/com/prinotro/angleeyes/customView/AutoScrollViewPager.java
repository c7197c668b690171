/*
 * Advances its page on a timer. startAutoScroll posts scrollOnce on the main thread after the
 * interval, and each run moves one page with a smooth scroll and posts itself again, so a single
 * callback chain drives the loop until stopAutoScroll removes it. Both constructors swap in a
 * ScaledScroller through reflection.
 */
package com.prinotro.angleeyes.customView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager that moves to the next page every interval while auto scroll is on. Its page scrolls
 * run through a ScaledScroller.
 */
public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable instance, so removeCallbacks can find and cancel the pending post.
     */
    private final Runnable scrollOnce = this::scrollOnce;
    private long interval = 1500;
    private boolean autoScroll = false;

    public AutoScrollViewPager(Context context) {
        super(context);
        setScaledScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaledScroller();
    }

    /**
     * Time each page stays, in milliseconds.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps a repeated start from running two chains at once.
        handler.removeCallbacks(scrollOnce);
        handler.postDelayed(scrollOnce, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollOnce);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // Any of these ends the chain without a repost, so the pager stays idle until
        // startAutoScroll is called again.
        if (!autoScroll || adapter == null || adapter.getCount() <= 1) {
            return;
        }
        // The last page wraps to the first.
        int next = getCurrentItem() + 1;
        // With three pages and page 2 showing, next is 3, which is not below 3, so the pager
        // returns to page 0.
        setCurrentItem(next < adapter.getCount() ? next : 0, true);
        // The interval is read at each post, so setInterval takes effect from the next page on.
        handler.postDelayed(scrollOnce, interval);
    }

    /**
     * ViewPager keeps its Scroller private; it is replaced by a ScaledScroller with the same
     * interpolator.
     */
    private void setScaledScroller() {
        try {
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, new ScaledScroller(getContext(), (Interpolator) interpolatorField.get(null)));
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
