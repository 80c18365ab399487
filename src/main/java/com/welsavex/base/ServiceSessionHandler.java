/*
 * Starts an ad session on a wrapped service as a SessionCallback. Mode 0 calls showInterstitial
 * and any other mode calls showRewarded. In both cases the wrapper is first enabled or disabled
 * and the context is passed inside an ObjectWrapper. getResult returns the stored SessionResult
 * whatever the mode.
 */
package com.welsavex.base;

import android.content.Context;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzdmb;
import com.google.android.gms.internal.ads.zzfjr;

public final class ServiceSessionHandler implements SessionCallback {
    public final int mode;
    public final ServiceHolder holder;
    public final SessionResult result;

    public ServiceSessionHandler(ServiceFactory serviceFactory, ServiceHolder serviceHolder, SessionResult sessionResult, int mode) {
        this.mode = mode;
        this.holder = serviceHolder;
        this.result = sessionResult;
    }

    @Override
    public final void initialize(boolean enabled, Context context, SessionRequest sessionRequest) throws zzdmb {
        // Both branches share the same shape and differ only in the service method called.
        switch (this.mode) {
            case 0:
                try {
                    AdServiceWrapper wrapper = (AdServiceWrapper) this.holder.service;
                    wrapper.setEnabled(enabled);
                    try {
                        wrapper.service.showInterstitial(new ObjectWrapper<>(context));
                        return;
                    } catch (Throwable e) {
                        // Any failure from the service call, checked or not, is wrapped in zzfjr.
                        // The catch below rethrows it as zzdmb carrying the original cause.
                        throw new zzfjr(e);
                    }
                } catch (zzfjr e) {
                    throw new zzdmb(e.getCause());
                }
            default:
                try {
                    // Enabling comes before the show call, as in mode 0.
                    AdServiceWrapper wrapper = (AdServiceWrapper) this.holder.service;
                    wrapper.setEnabled(enabled);
                    try {
                        wrapper.service.showRewarded(new ObjectWrapper<>(context));
                        return;
                    } catch (Throwable e) {
                        throw new zzfjr(e);
                    }
                } catch (zzfjr e) {
                    throw new zzdmb(e.getCause());
                }
        }
    }

    @Override
    public final SessionResult getResult() {
        // Both modes return the same stored result.
        switch (this.mode) {
            case 0:
                return this.result;
            default:
                return this.result;
        }
    }
}
