/*
 * Pairs a loaded listener and a click listener for custom-format native ads, with a slot for the
 * ad itself.
 */
package com.welsavex.base;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

public final class CustomFormatAdListeners {

    public final NativeCustomFormatAd.OnCustomFormatAdLoadedListener loadedListener;
    public final NativeCustomFormatAd.OnCustomClickListener clickListener;
    /**
     * Left null by the constructor, which sets only the two listeners.
     */
    public CustomFormatAd ad;

    public CustomFormatAdListeners(NativeCustomFormatAd.OnCustomFormatAdLoadedListener onCustomFormatAdLoadedListener, NativeCustomFormatAd.OnCustomClickListener onCustomClickListener) {
        this.loadedListener = onCustomFormatAdLoadedListener;
        this.clickListener = onCustomClickListener;
    }
}
