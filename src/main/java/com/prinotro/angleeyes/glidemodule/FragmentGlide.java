package com.prinotro.angleeyes.glidemodule;

import android.content.Context;

import androidx.annotation.NonNull;

public final class FragmentGlide {

    /**
     * The cast assumes the library returns this app's GlideRequests subclass; any other type
     * throws ClassCastException here.
     */
    public static GlideRequests with(@NonNull final androidx.fragment.app.Fragment fragment) {
        return (GlideRequests) com.bumptech.glide.Glide.with(fragment);
    }

    /**
     * For the adapters and fragments, which hand over their host activity.
     */
    public static GlideRequests with(@NonNull final Context context) {
        return (GlideRequests) com.bumptech.glide.Glide.with(context);
    }
}
