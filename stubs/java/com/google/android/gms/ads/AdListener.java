package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad event listener (the SDK is not served); the stand-in AdView never
 * calls it.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
