/*
 * Holds a scheduler, a task and its delay; future stays null until a caller stores the scheduled
 * handle.
 */
package com.welsavex.base;

import java.util.concurrent.ScheduledFuture;

public final class DelayedTask {
    public final SchedulerRef scheduler;
    public final Runnable task;
    public final long delayMillis;
    public ScheduledFuture future;

    public DelayedTask(SchedulerRef scheduler, Runnable task, long delayMillis) {
        this.scheduler = scheduler;
        this.task = task;
        this.delayMillis = delayMillis;
    }
}
