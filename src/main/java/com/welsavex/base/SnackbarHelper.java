/*
 * Shared static slot that stays null until the first snackbar is stored. Its get() can return null
 * once the snackbar has been collected.
 */
package com.welsavex.base;

import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;

/**
 * A weak reference to the last snackbar shown, so it can be found without keeping its view alive.
 */
public final class SnackbarHelper {
    public static WeakReference<Snackbar> reference;
}
