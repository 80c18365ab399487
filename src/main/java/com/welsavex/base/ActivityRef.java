/*
 * A static slot through which any code can reach the main screen's activity.
 */
package com.welsavex.base;

import android.app.Activity;

/**
 * The main screen while it lives; cleared when it is destroyed.
 */
public final class ActivityRef {
    public static Activity instance;
}
