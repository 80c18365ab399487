/*
 * Thin wrappers over Toaster. showError(Throwable) logs the error through AppLogger first and then
 * shows the generic error toast, never the error's own message.
 */
package com.welsavex.base;

/**
 * Short toasts with the app's context (Toaster's).
 */
public final class ToastHelper {
    public static void show(int resId) {
        Toaster.showResource(resId);
    }

    public static void showError() {
        Toaster.showDefaultError();
    }

    public static void showError(Throwable error) {
        AppLogger.log(error);
        showError();
    }
}
