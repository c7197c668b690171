package com.prinotro.angleeyes.glidemodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.g_2;
import com.bumptech.glide.j_2;
import com.bumptech.glide.k_2;
import com.bumptech.glide.load.h_2;
import com.bumptech.glide.load.q.d.m_2;
import com.bumptech.glide.r.e_2;

/**
 * Every override keeps chained calls typed as GlideRequest. Some cast the superclass result;
 * others return this. Those that return this always hand back the same, mutated instance.
 */
public class GlideRequest<TranscodeType> extends j_2<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only code in this package, such as GlideRequests.h, can build instances.
     */
    GlideRequest(@NonNull final com.bumptech.glide.c_2 glide, @NonNull final k_2 requestManager,
                 @NonNull final Class<TranscodeType> transcodeClass, @NonNull final Context context) {

        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * @see j_2#k0(e_2)
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> k0(@Nullable final e_2<TranscodeType> requestListener) {
        // The superclass return value is ignored; this instance is returned.
        super.k0(requestListener);

        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@NonNull final com.bumptech.glide.r.a<?> requestOptions) {

        // The cast assumes the superclass returns a GlideRequest, normally this object or a copy
        // of it.
        return (GlideRequest<TranscodeType>) super.a(requestOptions);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> d() {

        return (GlideRequest<TranscodeType>) super.d();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> e() {

        return (GlideRequest<TranscodeType>) super.e();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {

        // The cast holds only if the superclass clone keeps the runtime class GlideRequest.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> g(@NonNull final Class<?> resourceClass) {

        return (GlideRequest<TranscodeType>) super.g(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> h(@NonNull final com.bumptech.glide.load.o.j_2 diskCacheStrategy) {

        return (GlideRequest<TranscodeType>) super.h(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> i(@NonNull final m_2 downsampleStrategy) {

        return (GlideRequest<TranscodeType>) super.i(downsampleStrategy);
    }

    /**
     * @see j_2#x0(Uri)
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> x0(@Nullable final Uri uri) {
        // Returns this rather than the superclass result, so the caller keeps the same builder.
        super.x0(uri);

        return this;
    }

    /**
     * @see j_2#y0(Integer)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> y0(@Nullable final Integer resourceId) {

        return (GlideRequest<TranscodeType>) super.y0(resourceId);
    }

    /**
     * @see j_2#z0(Object)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> z0(@Nullable final Object model) {
        // The superclass return value is ignored; this instance is returned.
        super.z0(model);
        return this;
    }

    /**
     * @see j_2#A0(String)
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> A0(@Nullable final String string) {
        // The superclass return value is ignored; this instance is returned.
        super.A0(string);
        return this;
    }

    /**
     * The public name differs from the delegated j(). The cast assumes j() returns a GlideRequest.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> asDefaultRequest() {

        return (GlideRequest<TranscodeType>) super.j();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> P() {

        return (GlideRequest<TranscodeType>) super.P();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> Q() {

        return (GlideRequest<TranscodeType>) super.Q();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> R() {

        return (GlideRequest<TranscodeType>) super.R();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> U(final int overrideWidth, final int overrideHeight) {

        // Width and height pass through unchecked; any validation is left to the superclass.
        return (GlideRequest<TranscodeType>) super.U(overrideWidth, overrideHeight);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> V(@DrawableRes final int resourceId) {

        return (GlideRequest<TranscodeType>) super.V(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> W(@NonNull final g_2 priority) {

        return (GlideRequest<TranscodeType>) super.W(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> b0(@NonNull final h_2<Y> option,
                                              @NonNull final Y value) {

        return (GlideRequest<TranscodeType>) super.b0(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> c0(@NonNull final com.bumptech.glide.load.g_2 key) {

        return (GlideRequest<TranscodeType>) super.c0(key);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> d0(final float sizeMultiplier) {

        return (GlideRequest<TranscodeType>) super.d0(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> e0(final boolean skipMemoryCache) {

        return (GlideRequest<TranscodeType>) super.e0(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> f0(@NonNull final com.bumptech.glide.load.m_2<Bitmap> transformation) {

        return (GlideRequest<TranscodeType>) super.f0(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> j0(final boolean isTransformationRequired) {

        return (GlideRequest<TranscodeType>) super.j0(isTransformationRequired);
    }
}
