package com.prinotro.angleeyes.glidemodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * The manager for this app. Its request factory as() produces GlideRequest, so the casts in the
 * load methods can succeed.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull final com.bumptech.glide.Glide glide, @NonNull final Lifecycle lifecycle,
                         @NonNull final RequestManagerTreeNode treeNode, @NonNull final Context context) {

        super(glide, lifecycle, treeNode, context);
    }

    /**
     * @see RequestManager#asBitmap()
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> asBitmap() {

        // The cast assumes the superclass builds its request through as() below.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    /**
     * @see RequestManager#asDrawable()
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> asDrawable() {

        return (GlideRequest<Drawable>) super.asDrawable();
    }

    /**
     * @see RequestManager#load(Uri)
     */
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadUri(@Nullable final Uri uri) {

        // A renamed wrapper around load(Uri). A null uri is passed on unchanged.
        return (GlideRequest<Drawable>) super.load(uri);
    }

    /**
     * @see RequestManager#load(Integer)
     */
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadResourceId(@Nullable final Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    /**
     * @see RequestManager#load(String)
     */
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadPath(@Nullable final String url) {

        return (GlideRequest<Drawable>) super.load(url);
    }

    @Override
    protected void setRequestOptions(@NonNull final RequestOptions options) {
        // Any options that are not already a GlideOptions are copied into a fresh GlideOptions
        // through apply(...). A GlideOptions instance is passed through as the same object, not a
        // copy.
        super.setRequestOptions(
                options instanceof GlideOptions
                        ? options
                        : new GlideOptions().apply(options));
    }

    @NonNull
    @Override
    public <ResourceType>
        GlideRequest<ResourceType> as(@NonNull final Class<ResourceType> resourceClass) {

        // The inherited fields glide and context are passed as the first and fourth constructor arguments,
        // in the glide and context positions.
        return new GlideRequest<>(this.glide, this, resourceClass, this.context);
    }
}
