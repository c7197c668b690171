package com.prinotro.angleeyes.glidemodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.k_2;
import com.bumptech.glide.o.h_2;
import com.bumptech.glide.o.m_2;
import com.bumptech.glide.r.f_2;

/**
 * The manager for this app. Its request factory h() produces GlideRequest, so the casts in the
 * load methods can succeed.
 */
public class GlideRequests extends k_2 {

    public GlideRequests(@NonNull final com.bumptech.glide.c_2 glide, @NonNull final h_2 lifecycle,
                         @NonNull final m_2 treeNode, @NonNull final Context context) {

        super(glide, lifecycle, treeNode, context);
    }

    /**
     * @see k_2#i()
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> i() {

        // The cast assumes the superclass builds its request through h() below.
        return (GlideRequest<Bitmap>) super.i();
    }

    /**
     * @see k_2#j()
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> j() {

        return (GlideRequest<Drawable>) super.j();
    }

    /**
     * @see k_2#o(Uri)
     */
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadUri(@Nullable final Uri uri) {

        // A renamed wrapper around o(Uri). A null uri is passed on unchanged.
        return (GlideRequest<Drawable>) super.o(uri);
    }

    /**
     * @see k_2#p(Integer)
     */
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadResourceId(@Nullable final Integer resourceId) {
        return (GlideRequest<Drawable>) super.p(resourceId);
    }

    /**
     * @see k_2#q(String)
     */
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadPath(@Nullable final String url) {

        return (GlideRequest<Drawable>) super.q(url);
    }

    @Override
    protected void v(@NonNull final f_2 options) {
        // Any options that are not already a GlideOptions are copied into a fresh GlideOptions
        // through a(...). A GlideOptions instance is passed through as the same object, not a
        // copy.
        super.v(
                options instanceof GlideOptions
                        ? (GlideOptions) options
                        : new GlideOptions().a(options));
    }

    @NonNull
    @Override
    public <ResourceType>
        GlideRequest<ResourceType> h(@NonNull final Class<ResourceType> resourceClass) {

        // The inherited fields a and b are passed as the first and fourth constructor arguments,
        // in the glide and context positions.
        return new GlideRequest<>(this.a, this, resourceClass, this.b);
    }
}
