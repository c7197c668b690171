/*
 * Subclasses build or refill a page view in getView. instantiateItem and destroyItem move views
 * between the container and a pool, and each view is itself the page key that the pager compares.
 */
package com.prinotro.angleeyes.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter whose pages are plain views, built by getView. Views of destroyed pages are kept
 * and handed back to getView for reuse, so a looping pager with a huge page count keeps only a few
 * views alive.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    /**
     * Grows by one for every destroyed page and shrinks by one for every created page, so it holds
     * only views that are currently detached.
     */
    private final ArrayList<View> recycledViews = new ArrayList<>();

    /**
     * Returns the page view for position; view is a recycled page to fill, or null.
     */
    public abstract View getView(int position, View view, ViewGroup container);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Taking from the end keeps removal constant-time; an empty pool passes null, and getView
        // must then inflate a new view.
        View recycled = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
        View view = getView(position, recycled, container);
        container.addView(view);
        // The view itself is the page key, and isViewFromObject compares it by identity.
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // The view is detached before it is pooled, so it has no parent when getView reuses it.
        recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
