package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.lannenia.wlwalk.utils.GlideAppModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor writes for the app's GlideAppModule (annotation processing is
 * off in this build): Glide finds this class by name, applies the module's options and builds its
 * request managers as app.device.GlideRequests, which ImageLoader hands out.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GlideAppModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new GlideAppModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
