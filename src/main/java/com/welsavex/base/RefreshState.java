/*
 * A nullable Boolean keeps "not yet set" (null) distinct from false.
 */
package com.welsavex.base;

/**
 * Null until the main screen's first resume in this process.
 */
public final class RefreshState {
    public static Boolean refreshOnResume;
}
