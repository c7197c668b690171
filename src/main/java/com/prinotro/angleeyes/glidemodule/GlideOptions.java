package com.prinotro.angleeyes.glidemodule;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.h_2;
import com.bumptech.glide.load.m_2;
import com.bumptech.glide.load.o.j_2;
import com.bumptech.glide.r.f_2;

@SuppressWarnings("CheckReturnValue")
public final class GlideOptions extends f_2 implements Cloneable {

    private static GlideOptions fitCenterTransform0;
    private static GlideOptions centerInsideTransform1;
    private static GlideOptions centerCropTransform2;
    private static GlideOptions circleCropTransform3;
    private static GlideOptions noTransformation4;
    private static GlideOptions noAnimation5;

    @NonNull
    @CheckResult
    @Override
    public GlideOptions U(final int overrideWidth, final int overrideHeight) {

        // Same pattern as every override below: delegate unchanged, then cast. Arguments are
        // passed through without range or null checks.
        return (GlideOptions) super.U(overrideWidth, overrideHeight);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions V(@DrawableRes final int resourceId) {

        return (GlideOptions) super.V(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions W(@NonNull final g_2 priority) {

        return (GlideOptions) super.W(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideOptions b0(@NonNull final h_2<Y> option,
                               @NonNull final Y value) {

        return (GlideOptions) super.b0(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions c0(@NonNull final com.bumptech.glide.load.g_2 key) {

        return (GlideOptions) super.c0(key);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions d0(final float sizeMultiplier) {

        return (GlideOptions) super.d0(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions e0(final boolean skipMemoryCache) {

        return (GlideOptions) super.e0(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions f0(@NonNull final m_2<Bitmap> transformation) {

        return (GlideOptions) super.f0(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions j0(final boolean isTransformationRequired) {

        return (GlideOptions) super.j0(isTransformationRequired);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions a(@NonNull final com.bumptech.glide.r.a<?> other) {

        return (GlideOptions) super.a(other);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions c() {

        return (GlideOptions) super.c();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions d() {

        return (GlideOptions) super.d();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions e() {

        return (GlideOptions) super.e();
    }

    @NonNull
    @SuppressWarnings("CloneDoesntCallSuperClone")
    @CheckResult
    @Override
    public GlideOptions clone() {

        return (GlideOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions g(@NonNull final Class<?> resourceClass) {

        return (GlideOptions) super.g(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions h(@NonNull final j_2 diskCacheStrategy) {

        return (GlideOptions) super.h(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions i(@NonNull final com.bumptech.glide.load.q.d.m_2 strategy) {

        return (GlideOptions) super.i(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions O() {
        // The superclass result is dropped and this instance is returned instead. The caller
        // always gets the same object back, not a copy.
        super.O();

        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions P() {

        return (GlideOptions) super.P();
    }

    /**
     * @see f_2#Q()
     */
    @NonNull
    @CheckResult
    @Override
    public GlideOptions Q() {

        return (GlideOptions) super.Q();
    }

    /**
     * @see f_2#R()
     */
    @NonNull
    @CheckResult
    @Override
    public GlideOptions R() {

        return (GlideOptions) super.R();
    }
}
