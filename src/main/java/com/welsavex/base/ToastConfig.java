/*
 * Eager singleton created with the class; delegate stays null until someone sets it.
 */
package com.welsavex.base;

/**
 * The app's toast settings; delegate is set once at start.
 */
public final class ToastConfig {
    private static final ToastConfig INSTANCE = new ToastConfig();

    public ToastyDelegate delegate;

    public static ToastConfig getInstance() {
        return INSTANCE;
    }
}
