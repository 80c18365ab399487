/*
 * A process-wide atomic flag, false at start, that marks whether the ads SDK was started.
 */
package com.welsavex.base;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Guards the one start of the ads SDK.
 */
public final class AdManager {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
}
