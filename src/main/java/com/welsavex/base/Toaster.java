/*
 * Shows short toasts on the context from AppContext.get(), from either text or a string resource.
 * showParseError and showDefaultError both end in one of these two calls: showParseError picks
 * between a failure's own text and the generic error string.
 */
package com.welsavex.base;

import android.widget.Toast;

import com.welsavex.vcard.R;
import com.welsavex.vcard.main.exception.ParseException;

/**
 * Short toasts on the application context.
 */
public final class Toaster {
    public static void showMessage(CharSequence message) {
        Toast.makeText(AppContext.get(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showResource(int resId) {
        Toast.makeText(AppContext.get(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showDefaultError() {
        showResource(R.string.vv_something_went_wrong);
    }

    /**
     * A ParseException's own message when it is non-empty; every other error gets the default
     * toast.
     */
    public static void showParseError(Throwable error) {
        // A ParseException with a null or empty message falls through to the default toast, as
        // does any other Throwable; a null error also fails instanceof.
        if (error instanceof ParseException) {
            String message = error.getMessage();
            if (message != null && !message.isEmpty()) {
                showMessage(message);
                return;
            }
        }
        showDefaultError();
    }
}
