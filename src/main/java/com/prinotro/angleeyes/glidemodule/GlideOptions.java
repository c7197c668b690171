/*
 * Extends Glide's RequestOptions so chained option calls keep the GlideOptions type, which lets
 * GlideRequests wrap plain options in this class and callers chain without casts. Every override
 * hands the call to the inherited method and casts its result, except lock(), which returns this.
 * Each cast relies on the inherited method returning this object or a copy made through clone(),
 * which keeps the runtime class. If a plain RequestOptions came back instead, the cast would throw
 * ClassCastException.
 */
package com.prinotro.angleeyes.glidemodule;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

@SuppressWarnings("CheckReturnValue")
public final class GlideOptions extends RequestOptions implements Cloneable {

    private static GlideOptions fitCenterTransform0;
    private static GlideOptions centerInsideTransform1;
    private static GlideOptions centerCropTransform2;
    private static GlideOptions circleCropTransform3;
    private static GlideOptions noTransformation4;
    private static GlideOptions noAnimation5;

    @NonNull
    @CheckResult
    @Override
    public GlideOptions override(final int overrideWidth, final int overrideHeight) {

        // Sets the pixel width and height to load at, in place of the size the target would
        // report.
        return (GlideOptions) super.override(overrideWidth, overrideHeight);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions placeholder(@DrawableRes final int resourceId) {

        // The drawable resource shown while the load is still in progress.
        return (GlideOptions) super.placeholder(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions priority(@NonNull final Priority priority) {

        return (GlideOptions) super.priority(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideOptions set(@NonNull final Option<Y> option,
                               @NonNull final Y value) {

        // The type parameter ties the value to its option, so an Option<Integer> accepts only an
        // Integer value.
        return (GlideOptions) super.set(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions signature(@NonNull final com.bumptech.glide.load.Key key) {

        // The key becomes part of Glide's cache key, so a different key makes the same model load
        // as a separate cache entry.
        return (GlideOptions) super.signature(key);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions sizeMultiplier(final float sizeMultiplier) {

        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions skipMemoryCache(final boolean skipMemoryCache) {

        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions transform(@NonNull final Transformation<Bitmap> transformation) {

        return (GlideOptions) super.transform(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions useAnimationPool(final boolean isTransformationRequired) {

        return (GlideOptions) super.useAnimationPool(isTransformationRequired);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions apply(@NonNull final com.bumptech.glide.request.BaseRequestOptions<?> other) {

        // Copies the options explicitly set on other into this object; where both set the same
        // option, other's value wins.
        return (GlideOptions) super.apply(other);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions autoClone() {

        return (GlideOptions) super.autoClone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions centerCrop() {

        return (GlideOptions) super.centerCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions centerInside() {

        return (GlideOptions) super.centerInside();
    }

    @NonNull
    @SuppressWarnings("CloneDoesntCallSuperClone")
    @CheckResult
    @Override
    public GlideOptions clone() {

        // Returns a separate copy, so later changes to the copy leave this object's options as
        // they were.
        return (GlideOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions decode(@NonNull final Class<?> resourceClass) {

        return (GlideOptions) super.decode(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions diskCacheStrategy(@NonNull final DiskCacheStrategy diskCacheStrategy) {

        return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions downsample(@NonNull final com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {

        return (GlideOptions) super.downsample(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions lock() {
        // The value super.lock() returns is dropped, because the locked state is held on this
        // object itself.
        super.lock();

        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions optionalCenterCrop() {

        // The optional variants apply the transformation only to resource types it supports and
        // skip the others instead of failing.
        return (GlideOptions) super.optionalCenterCrop();
    }

    /**
     * @see RequestOptions#optionalCenterInside()
     */
    @NonNull
    @CheckResult
    @Override
    public GlideOptions optionalCenterInside() {

        return (GlideOptions) super.optionalCenterInside();
    }

    /**
     * @see RequestOptions#optionalFitCenter()
     */
    @NonNull
    @CheckResult
    @Override
    public GlideOptions optionalFitCenter() {

        return (GlideOptions) super.optionalFitCenter();
    }
}
