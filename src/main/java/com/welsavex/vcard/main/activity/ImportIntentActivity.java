/*
 * Receives an import Intent, resolves it on the io scheduler through a dispatcher in mode 2, and
 * hands any result to ImportResultHandler on the main thread. openMainWithFile opens MainActivity,
 * adding the file's absolute path as the "file" extra when a file is given, then finishes this
 * activity. The subscription is bound to ON_DESTROY.
 */
package com.welsavex.vcard.main.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.welsavex.base.TaskDispatcher;
import com.welsavex.base.BaseActivity;
import com.welsavex.base.ImportResultHandler;

import java.io.File;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import static autodispose2.AutoDispose.autoDisposable;
import static autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider.from;

/**
 * Entry point for an import Intent. The Intent is resolved on io, then MainActivity is opened
 * and this activity finishes.
 */
public class ImportIntentActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;

    /**
     * A null file still opens MainActivity, just without the extra, and this activity finishes in
     * both cases.
     */
    public static void openMainWithFile(ImportIntentActivity activity, File file) {
        Intent intent = new Intent(activity, MainActivity.class);
        if (file != null) {
            intent.putExtra("file", file.getAbsolutePath());
        }
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Maybe lets the dispatcher complete with no value; the handler's success callback then
        // never runs.
        Maybe.create(new TaskDispatcher(this, 2, intent))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(autoDisposable(from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ImportResultHandler(this, 0));
    }
}
