package com.welsavex.vcard.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.welsavex.base.TaskChain;
import com.welsavex.base.AppMarketUtils;
import com.welsavex.base.BaseConsumer;
import com.welsavex.base.LifecycleEvent;
import com.welsavex.base.MK;
import com.welsavex.base.MappedTask;
import com.welsavex.base.BarCallback;
import com.welsavex.base.TaskDispatcher;
import com.welsavex.base.UriExportTask;
import com.welsavex.base.ContactQueryTask;
import com.welsavex.base.ExportResultHandler;
import com.welsavex.base.LifecycleScopes;
import com.welsavex.base.MainThreadScheduler;
import com.welsavex.base.BarActivity;
import com.welsavex.base.ByteUtils;
import com.welsavex.base.ScopedObserver;
import com.welsavex.base.CallableTask;
import com.welsavex.base.DisposeScope;
import com.welsavex.vcard.R;

import java.util.List;

/**
 * Query and export work run on MK.b. Results are handled on the main-thread scheduler and are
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
        BaseConsumer task = new CallableTask(2, new ContactQueryTask(0, this)).subscribeOn(MK.b)
                .observeOn(MainThreadScheduler.get());
        // Ties the subscription to ON_DESTROY so the handler is not called on a destroyed
        // activity.
        DisposeScope scope = AppMarketUtils.autoDisposable(LifecycleScopes.from(this, LifecycleEvent.ON_DESTROY));
        ExportResultHandler handler = new ExportResultHandler(this, 0);
        TaskChain scopeSource = (TaskChain) scope.scope;
        // NPEs pass through unchanged and throwIfFatal rethrows fatal errors. Any other failure is
        // wrapped in an NPE that keeps the original as its cause.
        try {
            task.subscribeActual(new ScopedObserver(scopeSource, handler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            ByteUtils.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
        ImageView barView = findViewById(R.id.bar_view);
        setupBarView(toolbar, barView, new BarCallback(0));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. A cancelled result, missing data or a null URI is
        // ignored without feedback.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    BaseConsumer task = new MappedTask(new TaskChain(2, new TaskDispatcher(this, 0, uri)), 0, new UriExportTask(this, uri))
                            .subscribeOn(MK.b)
                            .observeOn(MainThreadScheduler.get());
                    DisposeScope scope = AppMarketUtils.autoDisposable(LifecycleScopes.from(this, LifecycleEvent.ON_DESTROY));
                    // Mode 1 here versus mode 0 in onCreate is the only thing that tells the
                    // handler which of the two results it is getting.
                    ExportResultHandler handler = new ExportResultHandler(this, 1);
                    TaskChain scopeSource = (TaskChain) scope.scope;
                    try {
                        task.subscribeActual(new ScopedObserver(scopeSource, handler));
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        ByteUtils.throwIfFatal(e);
                        NullPointerException npe = new NullPointerException("subscribeActual failed");
                        npe.initCause(e);
                        throw npe;
                    }
                }
            }
        }
    }
}
