/*
 * Holds two Bundles together, a default configuration and an in-app configuration, with both
 * references fixed at construction.
 */
package com.welsavex.base;

import android.os.Bundle;

public final class BundlePair {

    public final Bundle defaultConfig;

    public final Bundle inAppConfig;

    public BundlePair(Bundle defaultConfig, Bundle inAppConfig) {
        this.defaultConfig = defaultConfig;
        this.inAppConfig = inAppConfig;
    }
}
