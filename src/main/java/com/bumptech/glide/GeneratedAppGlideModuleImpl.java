/*
 * Glide instantiates this module class with a context and then asks it for options, components,
 * manifest parsing, excluded modules and a request-manager factory. The first three calls are all
 * forwarded to one AppGlide instance. The last two are answered here: no modules are excluded, and
 * every manager Glide builds is a GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.prinotro.angleeyes.glidemodule.AppGlide;
import com.prinotro.angleeyes.glidemodule.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * The module class Glide looks up by this name (Glide's annotation processor would write it):
 * it hands on the app's AppGlide settings and makes Glide build GlideRequests as its managers,
 * which FragmentGlide casts to.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * Created with the module, and shared by all three forwarded calls, so anything AppGlide sets
     * up in one call is still there in the next.
     */
    private final AppGlide appGlide = new AppGlide();

    /**
     * The context is not used here, because the AppGlide field is already built by its
     * initializer.
     */
    public GeneratedAppGlideModuleImpl(@NonNull final Context context) {
    }

    @Override
    public void applyOptions(@NonNull final Context context, @NonNull final GlideBuilder builder) {
        appGlide.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull final Context context, @NonNull final Glide glide,
                                   @NonNull final Registry registry) {
        appGlide.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlide.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set, so no library module is left out.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Glide calls this factory with its own arguments for each manager it creates, so every
        // request manager it returns is a GlideRequests.
        return GlideRequests::new;
    }
}
