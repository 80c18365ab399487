/*
 * Shows an export screen that, on creation, queries contacts on the io scheduler and passes the
 * result to an export handler on the main thread. When a picked document returns with request code
 * 1 and a Uri, an export to that Uri runs the same way with the handler in mode 1. Both pipelines
 * are bound to ON_DESTROY, so later results are not delivered.
 */
package com.welsavex.vcard.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import androidx.lifecycle.Lifecycle;

import com.welsavex.base.BarCallback;
import com.welsavex.base.TaskDispatcher;
import com.welsavex.base.UriExportTask;
import com.welsavex.base.ContactQueryTask;
import com.welsavex.base.ExportResultHandler;
import com.welsavex.base.BarActivity;
import com.welsavex.vcard.R;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import static autodispose2.AutoDispose.autoDisposable;
import static autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider.from;

/**
 * Query and export work run on the io scheduler. Results are handled on the main-thread scheduler and are
 * dropped after ON_DESTROY.
 */
public class ExportExcelActivity extends BarActivity {
    public static final int DEFAULT_MODE = 0;

    public Toolbar toolbar;
    public ViewGroup contentLayout;
    public List exportItems;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.export_excel_activity);
        toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        contentLayout = findViewById(R.id.content_layout);
        // The query runs as ContactQueryTask mode 0, and its result goes to handler mode 0.
        Single.fromCallable(new ContactQueryTask(0, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(autoDisposable(from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ExportResultHandler(this, 0));
        ImageView barView = findViewById(R.id.bar_view);
        setupBarView(toolbar, barView, new BarCallback(0));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An export starts only for request code 1 with RESULT_OK, non-null data and a non-null
        // Uri; any other result is ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // The dispatcher action in mode 0 runs first, and UriExportTask supplies the
                    // emitted value only after that action completes without error.
                    Completable.fromAction(new TaskDispatcher(this, 0, uri))
                            .toSingle(new UriExportTask(this, uri))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .to(autoDisposable(from(this, Lifecycle.Event.ON_DESTROY)))
                            .subscribe(new ExportResultHandler(this, 1));
                }
            }
        }
    }
}
