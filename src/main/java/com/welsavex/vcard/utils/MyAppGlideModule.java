/*
 * Declares the app-level Glide module that Glide's annotation processing uses to set up Glide.
 */
package com.welsavex.vcard.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
    /**
     * Registers nothing, so Glide keeps its default components.
     */
    @Override
    public final void registerComponents(final Context context, final Glide glide, final Registry registry) {
    }
}
