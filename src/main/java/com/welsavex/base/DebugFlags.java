package com.welsavex.base;

/**
 * Debug settings; off in a release.
 */
public final class DebugFlags {
    public static final DebugFlags settings = new DebugFlags();

    public boolean enabled;
}
