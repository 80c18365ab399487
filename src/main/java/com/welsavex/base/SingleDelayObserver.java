/*
 * Relays a single result or error in one of two modes chosen by constructor: kind 0 wraps a Gy,
 * kind 1 wraps a KM. On each signal it stores the value or error in fields and passes
 * scheduler.apply(this) to Bi.replace, and run later reads those fields and forwards them. The
 * object itself is the AtomicReference handed to every Bi call.
 */
package com.welsavex.base;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleDelayObserver extends AtomicReference implements Gy, yi, Runnable, KM {
    /**
     * Either 0 or 1, fixed by which constructor ran; every method branches on it.
     */
    public final int kind;
    /**
     * In kind 0 this field holds the downstream and source holds the value; in kind 1 the two
     * roles are swapped.
     */
    public Object downstreamValue;
    public Object source;
    public Throwable error;
    
    public final ScheduleFunction scheduler;

    public SingleDelayObserver(KM source, ScheduleFunction scheduler) {
        this.kind = 1;
        this.source = source;
        this.scheduler = scheduler;
    }

    public SingleDelayObserver(Gy downstream, ScheduleFunction scheduler) {
        super();
        this.kind = 0;
        this.downstreamValue = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public void a() {
        Bi.replace(this, scheduler.apply(this));
    }

    @Override
    public final void b(yi what) {
        switch (this.kind) {
            case 0:
                // The downstream's b is called only when Bi.setOnce returns true.
                if (Bi.setOnce(this, what)) {
                    ((Gy) this.downstreamValue).b(this);
                }
                return;
                
            default: {
                if (Bi.setOnce(this, what)) {
                    ((KM) this.source).b(this);
                }
            }
        }
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                Bi.dispose(this);
                return;

            default:
                Bi.dispose(this);
        }
    }

    @Override
    public final void onError(Throwable thrown) {
        switch (this.kind) {
            case 0:
                this.error = thrown;
                Bi.replace(this, scheduler.apply(this));
                return;
                
            default:
                this.error = thrown;
                Bi.replace(this, scheduler.apply(this));
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                this.source = obj;
                Bi.replace(this, scheduler.apply(this));
                return;

            default:
                this.downstreamValue = obj;
                Bi.replace(this, scheduler.apply(this));
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Object obj = this.downstreamValue;
                Throwable t = error;
                // The error is checked first and cleared before delivery, so an error wins over
                // any stored value.
                if (t != null) {
                    error = null;
                    ((Gy) obj).onError(t);
                } else {
                    Object obj2 = source;
                    // With no stored value the downstream's a() is called instead of onSuccess.
                    if (obj2 == null) {
                        ((Gy) obj).a();
                    } else {
                        source = null;
                        ((Gy) obj).onSuccess(obj2);
                    }
                }
                return;
            }
                
            default:
                Throwable t = error;
                if (t != null) {
                    ((KM) source).onError(t);
                } else {
                    ((KM) source).onSuccess(this.downstreamValue);
                }
        }
    }
}
