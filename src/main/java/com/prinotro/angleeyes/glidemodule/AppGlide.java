package com.prinotro.angleeyes.glidemodule;

/**
 * The only behaviour this subclass adds is the false return from c() below.
 */
public class AppGlide extends com.bumptech.glide.p.a {

    /**
     * Disables manifest parsing.
     */
    @Override
    public boolean c() {
        return false;
    }
}
