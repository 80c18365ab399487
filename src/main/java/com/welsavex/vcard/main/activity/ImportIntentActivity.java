package com.welsavex.vcard.main.activity;

import android.content.Intent;
import android.os.Bundle;

import com.welsavex.base.TaskChain;
import com.welsavex.base.AppMarketUtils;
import com.welsavex.base.Bi;
import com.welsavex.base.DeferredTask;
import com.welsavex.base.ScheduleFunction;
import com.welsavex.base.DisposableSlot;
import com.welsavex.base.SingleDelayObserver;
import com.welsavex.base.Gy;
import com.welsavex.base.UpstreamObserver;
import com.welsavex.base.LifecycleEvent;
import com.welsavex.base.MK;
import com.welsavex.base.TaskDispatcher;
import com.welsavex.base.LifecycleScopes;
import com.welsavex.base.MainThreadScheduler;
import com.welsavex.base.BaseActivity;
import com.welsavex.base.IndexedRunnable;
import com.welsavex.base.ByteUtils;
import com.welsavex.base.ScopedCallbackObserver;
import com.welsavex.base.ImportResultHandler;
import com.welsavex.base.DisposeScope;
import com.welsavex.base.yi;

import java.io.File;
import java.util.Objects;

/**
 * Entry point for an import Intent. The Intent is resolved on MK.b, then MainActivity is opened
 * and this activity finishes.
 */
public class ImportIntentActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;

    /**
     * A null file starts MainActivity without the "file" extra. This activity finishes in both
     * cases, so Back never returns to it.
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
        DeferredTask source = new DeferredTask(0, new TaskDispatcher(this, 2, intent));
        ScheduleFunction ioScheduler = MK.b;
        // Checked here so a missing scheduler fails with this message before any observer is
        // built.
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        ScheduleFunction mainScheduler = MainThreadScheduler.get();
        // Disposal at ON_DESTROY keeps the handler from running on a destroyed activity.
        DisposeScope scope = AppMarketUtils.autoDisposable(LifecycleScopes.from(this, LifecycleEvent.ON_DESTROY));
        ImportResultHandler handler = new ImportResultHandler(this, 0);
        TaskChain scopeSource = (TaskChain) scope.scope;
        // Each level wraps non-NPE failures into an NPE, as a subscribe call does
        try {
            // The chain is built from the downstream end outward: result handler, then main-thread
            // delivery, then the upstream observer.
            ScopedCallbackObserver observer = new ScopedCallbackObserver(scopeSource, handler);
            try {
                Gy observeOnObserver = new SingleDelayObserver(observer, mainScheduler);
                try {
                    UpstreamObserver upstreamObserver = new UpstreamObserver(observeOnObserver);
                    observeOnObserver.b(upstreamObserver);
                    DisposableSlot task = (DisposableSlot) upstreamObserver.task;
                    // The source is scheduled only after the observers are linked, so results
                    // cannot reach a half-built chain.
                    yi disposable = ioScheduler.schedule(new IndexedRunnable(upstreamObserver, 14, source));
                    Bi.replace(task, disposable);
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    ByteUtils.throwIfFatal(e);
                    NullPointerException npe = new NullPointerException("subscribeActual failed");
                    npe.initCause(e);
                    throw npe;
                }
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                ByteUtils.throwIfFatal(e);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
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
