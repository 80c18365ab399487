package com.welsavex.base;

import android.widget.Toast;

import com.welsavex.vcard.R;

/**
 * Short toasts with the app's context.
 */
public final class ToastHelper {
    public static void show(int resId) {
        Toast.makeText(AppContext.get(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showError() {
        show(R.string.vv_something_went_wrong);
    }

    public static void showError(Throwable error) {
        Logger2.log(error);
        showError();
    }
}
