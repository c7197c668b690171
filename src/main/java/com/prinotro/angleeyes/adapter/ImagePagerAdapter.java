/*
 * Shows a list of drawable resource IDs as center-cropped ImageViews in a LoopPagerAdapter,
 * optionally as an endless loop. With looping on, getCount reports Integer.MAX_VALUE pages, and
 * getRealPosition folds each page back into the list with a modulo. With looping off, pages map
 * one to one onto the list. getView reuses a view it is given through a tag holder, and only sets
 * the image resource and scale type again.
 */
package com.prinotro.angleeyes.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class ImagePagerAdapter extends LoopPagerAdapter {
    private Context context;
    private ArrayList<Integer> imageIdList;
    private int size;
    private boolean isInfiniteLoop;

    public ImagePagerAdapter(Context context, ArrayList<Integer> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
        // size is read once, so later changes to imageIdList are not reflected in the count or the
        // modulo. It must be non-zero before looping is turned on, because getRealPosition divides
        // by it.
        this.size = imageIdList.size();
        isInfiniteLoop = false;
    }

    private int getRealPosition(int position) {
        // For example, with 3 images and looping on, page 7 maps to 7 % 3 = 1, the second image.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ImageViewHolder holder;

        if (view == null) {
            holder = new ImageViewHolder();
            view = new ImageView(context);
            holder.imageView = (ImageView) view;

            // The holder is kept in the tag so a reused view can be bound again without creating
            // another ImageView.
            view.setTag(holder);
        } else {
            holder = (ImageViewHolder) view.getTag();
        }

        holder.imageView.setImageResource(imageIdList.get(getRealPosition(position)));
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return view;
    }

    private static class ImageViewHolder {
        ImageView imageView;
    }

    /**
     * Returns this so the call can be chained after the constructor. It should be set before the
     * pager first reads getCount, because the count depends on this flag.
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    @Override
    public int getCount() {
        return isInfiniteLoop ? Integer.MAX_VALUE : size;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
