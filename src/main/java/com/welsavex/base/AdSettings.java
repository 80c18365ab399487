/*
 * A singleton switch for ads; it stays false until set, so ads stay on.
 */
package com.welsavex.base;

/**
 * Whether ads are turned off for this build.
 */
public final class AdSettings {
    public static final AdSettings INSTANCE = new AdSettings();

    public boolean adsDisabled;
}
