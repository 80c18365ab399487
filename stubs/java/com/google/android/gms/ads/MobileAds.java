package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the ads SDK's entry point (the SDK is not served): starting it only reports that
 * it is done, and no ad network is reached.
 */
public final class MobileAds {
    public static boolean initialized;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initialized = true;
        // Calls the listener at once, inside initialize, while the SDK reports completion
        // asynchronously.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
