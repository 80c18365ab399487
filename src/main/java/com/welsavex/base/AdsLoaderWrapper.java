/*
 * Passes request parameters to the base loader; the first use of the class runs the ads
 * initializer once.
 */
package com.welsavex.base;

public final class AdsLoaderWrapper extends BaseAdsLoader {
    public AdsLoaderWrapper(AdsRequestParams params) {
        super(params);
    }

    static {
        AdsInitializer.initialize();
    }
}
