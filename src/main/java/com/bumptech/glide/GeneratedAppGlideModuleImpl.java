/*
 * Connects Glide to the app's MHttpGlideModule. Options, component registration and the
 * manifest-parsing choice are passed straight to that module, no module classes are excluded, and
 * request managers are created as GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.zalnera.atv.sports.glide.MHttpGlideModule;

import java.util.Collections;
import java.util.Set;

/** What Glide's annotation processor generates for the app's AppGlideModule: hands out GlideRequests. */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One module instance serves every delegated call.
     */
    private final MHttpGlideModule appGlideModule = new MHttpGlideModule();

    GeneratedAppGlideModuleImpl() {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Glide builds its request managers through this factory, so each one is a GlideRequests
        // instance.
        return (glide, lifecycle, treeNode, context) ->
                new com.zalnera.atv.common.glide.GlideRequests(glide, lifecycle, treeNode, context);
    }
}
