/*
 * Returns the current process name via Application.getProcessName, which needs API level 28 or
 * higher.
 */
package com.welsavex.base;

import android.app.Application;

/**
 * Names the process this code runs in.
 */
public final class ProcessInfo {
    public static String currentProcessName() {
        return Application.getProcessName();
    }
}
