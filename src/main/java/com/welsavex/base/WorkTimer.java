/*
 * Tracks one timeout per string key, each scheduled on a single-thread executor to run after
 * 600000 ms, which is ten minutes. startTimer and stopTimer change both maps only while holding
 * lock, and starting a key first clears any earlier entry for it.
 */
package com.welsavex.base;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class WorkTimer {
    public static final String TAG = WorkLogger.createTag("WorkTimer");
    public final Object lock;
    public final ScheduledExecutorService executor;
    public final HashMap timeouts;
    public final HashMap callbacks;

    public WorkTimer() {
        NamedThreadFactory threadFactory = new NamedThreadFactory();
        threadFactory.counter = 0;
        timeouts = new HashMap();
        callbacks = new HashMap();
        lock = new Object();
        executor = Executors.newSingleThreadScheduledExecutor(threadFactory);
    }

    public final void startTimer(String s, TimeoutCallback callback) {
        synchronized (lock) {
            WorkLogger.getInstance().debug(TAG, "Starting timer for " + s);
            // Calling stopTimer here is allowed because the lock is reentrant; it clears the
            // previous runnable and callback for the key.
            stopTimer(s);
            TimeoutRunnable runnable = new TimeoutRunnable(this, s);
            timeouts.put(s, runnable);
            callbacks.put(s, callback);
            executor.schedule(runnable, 600000L, TimeUnit.MILLISECONDS);
        }
    }

    public final void stopTimer(String s) {
        synchronized (lock) {
            // An unknown key does nothing, because the callback is removed only when a runnable
            // was stored.
            if((TimeoutRunnable) timeouts.remove(s) != null) {
                WorkLogger.getInstance().debug(TAG, "Stopping timer for " + s);
                callbacks.remove(s);
            }
        }
    }
}
