/*
 * Reports the outcome of an Rx result pair through the app-wide toast helper.
 */
package com.welsavex.base;

import android.content.Context;
import android.net.Uri;

import com.welsavex.vcard.R;

import io.reactivex.rxjava3.functions.BiConsumer;

/**
 * Reports the end of a vCard export to a picked document: the saved toast, or the error toast.
 */
public final class ExportResultObserver implements BiConsumer<Object, Throwable> {
    public final VcardFragment fragment;
    public final Context context;
    public final Uri uri;

    public ExportResultObserver(VcardFragment fragment, Context context, Uri uri) {
        this.fragment = fragment;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void accept(Object result, Throwable error) {
        // A non-null error takes precedence; otherwise the save toast appears whatever the result
        // value is.
        if (error != null) {
            ToastHelper.showError(error);
        } else {
            ToastHelper.show(R.string.save_success);
        }
    }
}
