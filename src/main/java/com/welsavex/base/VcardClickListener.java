/*
 * Click handler shared by the result list's two buttons. For export it takes the parsed File from
 * the fragment's parseResult pair. With no pending edits it exports at once. Otherwise it runs
 * ContactsMenuListener on an io thread, then on the main thread clears dataChanged and exports.
 * The chain is disposed at the fragment's ON_DESTROY, so a save that finishes after that never
 * exports.
 */
package com.welsavex.base;

import android.util.Pair;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

import static autodispose2.AutoDispose.autoDisposable;
import static autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider.from;

/**
 * The result list's buttons: kind 0 continues with another file, kind 1 exports the contacts to
 * the phone. Unsaved edits are written to the file first.
 */
public final class VcardClickListener implements View.OnClickListener {
    public final VcardFragment fragment;
    public final int kind;

    public VcardClickListener(VcardFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        VcardFragment fragment = this.fragment;
        if (kind == 0) {
            fragment.selectFile();
            return;
        }
        Pair pair = fragment.parseResult;
        // Until a file has been parsed there is nothing to export, and the click does nothing.
        if (pair == null || pair.first == null) return;
        File file = (File) pair.first;
        if (!fragment.dataChanged) {
            fragment.exportFile(file);
            return;
        }
        // Export waits for the save to finish. If the save fails, dataChanged stays true so the
        // next click saves again, and the error goes to ToastHelper.showError.
        Completable.fromAction(new ContactsMenuListener(fragment)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(autoDisposable(from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(() -> {
                    fragment.dataChanged = false;
                    fragment.exportFile(file);
                }, ToastHelper::showError);
    }
}
