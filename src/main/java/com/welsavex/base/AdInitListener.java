/*
 * Receives the ads SDK's start-up callback and writes one info line to the app log.
 */
package com.welsavex.base;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Logs the end of the ads SDK start.
 */
public final class AdInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        AppLogger.INSTANCE.info("MobileAds initialized");
    }
}
