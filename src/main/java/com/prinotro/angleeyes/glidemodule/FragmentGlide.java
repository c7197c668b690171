package com.prinotro.angleeyes.glidemodule;

import androidx.annotation.NonNull;

public final class FragmentGlide {

    /**
     * The cast assumes the library returns this app's GlideRequests subclass; any other type
     * throws ClassCastException here.
     */
    public static GlideRequests with(@NonNull final androidx.fragment.app.d_2 fragment) {
        return (GlideRequests) com.bumptech.glide.c_2.u(fragment);
    }
}
