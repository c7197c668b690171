package com.prinotro.angleeyes.glidemodule;

/**
 * The only behaviour this subclass adds is the false return from isManifestParsingEnabled() below.
 */
public class AppGlide extends com.bumptech.glide.module.AppGlideModule {

    /**
     * Disables manifest parsing.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
