/*
 * A Maybe observer that ends through exactly one of onSuccess, onComplete or onError.
 */
package com.welsavex.base;

import android.text.TextUtils;

import com.welsavex.vcard.main.activity.ImportIntentActivity;

import java.io.File;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Mode 0: the end of ImportIntentActivity's copy. A copied file or an empty result opens
 * MainActivity; an error (a ParseException for a missing URI or an unknown type) shows its
 * message as a toast and closes the screen.
 */
public final class ImportResultHandler implements MaybeObserver<Object> {
    public final ImportIntentActivity activity;
    public final int mode;

    public ImportResultHandler(ImportIntentActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(Object file) {
        // The copied file is passed on to MainActivity.
        ImportIntentActivity.openMainWithFile(activity, (File) file);
    }

    @Override
    public void onComplete() {
        // An empty result still opens MainActivity, with a null file.
        ImportIntentActivity.openMainWithFile(activity, null);
    }

    @Override
    public void onError(Throwable error) {
        AppLogger.log(error);
        // An error without a message falls back to the default error toast.
        if (TextUtils.isEmpty(error.getMessage())) {
            Toaster.showDefaultError();
        } else {
            Toaster.showMessage(error.getMessage());
        }
        // Closes the screen after any error; MainActivity is never opened on this path.
        activity.finish();
    }
}
