/*
 * Serves as both the completion handler and the error handler of a contacts rewrite. Completion
 * clears the fragment's unsaved-edits flag and then starts the vCard export; an error is shown
 * through ToastHelper.
 */
package com.welsavex.base;

import android.content.Context;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Kind 0: after the contacts were written again to their file, the edits count as saved and the
 * save picker opens.
 */
public final class ClearAction implements Action, Consumer<Throwable> {
    public final VcardFragment fragment;
    public final Context context;
    public final int kind;

    public ClearAction(VcardFragment fragment, Context context, int kind) {
        this.fragment = fragment;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.dataChanged = false;
        fragment.exportVcf();
    }

    @Override
    public void accept(Throwable error) {
        ToastHelper.showError(error);
    }
}
