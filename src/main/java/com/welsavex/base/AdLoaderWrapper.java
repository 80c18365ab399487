/*
 * Adapts an ad loader taken from a dependency graph to the AdLoaderTask interface. The constructor
 * stores the start time and callback and builds the loader. loadAd sends a request with a listener
 * bound to this wrapper. onCancel registers a callback, then passes a wrapped null object. Remote
 * failures in both are logged and not rethrown, and release does nothing.
 */
package com.welsavex.base;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzfii;

public final class AdLoaderWrapper implements AdLoaderTask {
    public final zzfii adLoader;
    public final LoaderCallback callback;
    public final long startTime;

    public AdLoaderWrapper(long startTime, Context context, LoaderCallback callback, LoaderConfig loaderConfig, String str) {
        this.startTime = startTime;
        this.callback = callback;
        // The builder is given the parent of the supplied config, not the config itself.
        LoaderConfig loaderConfig2 = loaderConfig.parent;
        AdLoaderBuilder adLoaderBuilder = new AdLoaderBuilder(loaderConfig2, context, str);
        this.adLoader = (zzfii) ((Dependency) adLoaderBuilder.dependency).get();
    }

    @Override
    public final void loadAd(zzm request) {
        try {
            this.adLoader.zzc(request, new AdLoaderListenerImpl(this));
        } catch (RemoteException e) {
            zzo.zzl("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void onCancel() {
        try {
            zzfii loader = this.adLoader;
            // The callback is registered before the wrapped null is passed, and both calls share
            // one failure handler.
            loader.zze(new AdLoaderCallbackImpl(this));
            loader.zzb(new ObjectWrapper<>(null));
        } catch (RemoteException e) {
            zzo.zzl("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void release() {
    }
}
