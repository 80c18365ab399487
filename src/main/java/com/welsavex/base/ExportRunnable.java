/*
 * Serves as both the success Action and the error Consumer of one Rx completion.
 */
package com.welsavex.base;

import android.content.Context;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;

/**
 * After the contacts were written again to their file: the file is up to date, so it is shared.
 */
public final class ExportRunnable implements Action, Consumer<Throwable> {
    public final VcardFragment fragment;
    public final Context context;
    public final File file;

    public ExportRunnable(VcardFragment fragment, Context context, File file) {
        this.fragment = fragment;
        this.context = context;
        this.file = file;
    }

    @Override
    public void run() {
        // Cleared before sharing, so the fragment counts its data as saved even while the share
        // screen is open.
        fragment.dataChanged = false;
        fragment.shareFile(file);
    }

    @Override
    public void accept(Throwable error) {
        // A failed write shows the error and shares nothing.
        ToastHelper.showError(error);
    }
}
