/*
 * Process-wide first-run flag; it is boxed, so it stays null until some code sets it.
 */
package com.welsavex.base;

/**
 * Process-wide start state.
 */
public final class AppSettings {
    public static Boolean isFirstRun;
}
