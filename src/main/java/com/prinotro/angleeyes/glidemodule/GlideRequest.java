/*
 * Extends Glide's RequestBuilder so each chained builder call still returns a GlideRequest of the
 * same TranscodeType, the class of resource the request delivers. GlideRequests.as constructs
 * instances. Callers then chain option and load calls here before handing the request to a target.
 * Most overrides cast the inherited result, relying on it being this builder or a clone of it.
 * addListener and the load overloads taking Uri, Object and String return this instead and drop
 * the inherited result.
 */
package com.prinotro.angleeyes.glidemodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only code in this package, such as GlideRequests.as, can build instances.
     */
    GlideRequest(@NonNull final com.bumptech.glide.Glide glide, @NonNull final RequestManager requestManager,
                 @NonNull final Class<TranscodeType> transcodeClass, @NonNull final Context context) {

        // transcodeClass fixes TranscodeType at runtime, for example Bitmap.class for a
        // GlideRequest<Bitmap>.
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * @see RequestBuilder#addListener(RequestListener)
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> addListener(@Nullable final RequestListener<TranscodeType> requestListener) {
        // Unlike listener(), this keeps listeners added earlier and adds the new one alongside
        // them.
        super.addListener(requestListener);

        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull final com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {

        // Merges the given options into this builder's options; values set in requestOptions win
        // where both set the same option.
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> centerCrop() {

        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> centerInside() {

        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {

        // The clone carries this builder's model and options, so it can be configured and started
        // separately.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> decode(@NonNull final Class<?> resourceClass) {

        return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull final com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {

        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> downsample(@NonNull final DownsampleStrategy downsampleStrategy) {

        return (GlideRequest<TranscodeType>) super.downsample(downsampleStrategy);
    }

    /**
     * @see RequestBuilder#load(Uri)
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable final Uri uri) {
        super.load(uri);

        return this;
    }

    /**
     * @see RequestBuilder#load(Integer)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable final Integer resourceId) {

        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    /**
     * @see RequestBuilder#load(Object)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable final Object model) {
        // Accepts a model of any class; Glide chooses how to fetch it from the model's class when
        // the request runs.
        super.load(model);
        return this;
    }

    /**
     * @see RequestBuilder#load(String)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable final String string) {
        // The string may be a URL, a file path or a uri string.
        super.load(string);
        return this;
    }

    /**
     * The cast assumes fitCenter() returns a GlideRequest.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> fitCenter() {

        return (GlideRequest<TranscodeType>) super.fitCenter();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {

        // The optional variants apply to the resource types the transformation supports and skip
        // the others instead of failing.
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {

        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {

        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> override(final int overrideWidth, final int overrideHeight) {

        // Pixel width and height replace the target's reported size; Glide's Target.SIZE_ORIGINAL
        // asks for the source's own dimensions.
        return (GlideRequest<TranscodeType>) super.override(overrideWidth, overrideHeight);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> placeholder(@DrawableRes final int resourceId) {

        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> priority(@NonNull final Priority priority) {

        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> set(@NonNull final Option<Y> option,
                                              @NonNull final Y value) {

        // The type parameter ties the value to its option, so an Option<Boolean> accepts only a
        // Boolean.
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> signature(@NonNull final com.bumptech.glide.load.Key key) {

        // The key joins the cache key, so changing it makes the same model load as a new cache
        // entry.
        return (GlideRequest<TranscodeType>) super.signature(key);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(final float sizeMultiplier) {

        // The factor scales the requested size: 0.5 on a 200 by 100 target asks for 100 by 50.
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(final boolean skipMemoryCache) {

        // true keeps the result out of the memory cache only; disk caching still follows
        // diskCacheStrategy.
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> transform(@NonNull final com.bumptech.glide.load.Transformation<Bitmap> transformation) {

        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> useAnimationPool(final boolean isTransformationRequired) {

        return (GlideRequest<TranscodeType>) super.useAnimationPool(isTransformationRequired);
    }
}
