/*
 * RxJava Supplier that returns the uri given to the constructor, unchanged on every call, so an
 * export chain can finish with that document's uri.
 */
package com.welsavex.base;

import android.net.Uri;

import com.welsavex.vcard.main.activity.ExportExcelActivity;

import io.reactivex.rxjava3.functions.Supplier;

/**
 * The value an export to a picked document ends with: that document's uri, for the result
 * handler.
 */
public final class UriExportTask implements Supplier<Uri> {
    public final ExportExcelActivity activity;
    public final Uri uri;

    public UriExportTask(ExportExcelActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public Uri get() {
        return uri;
    }
}
