/*
 * An RxJava scheduler that gives every new worker the same static thread factory, whose thread
 * priority comes from a system property.
 */
package com.welsavex.base;

import java.util.concurrent.ThreadFactory;

public final class NewThreadScheduler extends ScheduleFunction {

    public static final PriorityThreadFactory THREAD_FACTORY;

    public final ThreadFactory threadFactory;

    static {
        // rx3.newthread-priority defaults to normal priority and is clamped to 1..10, so 15
        // becomes 10 and 0 becomes 1.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Integer.getInteger("rx3.newthread-priority", Thread.NORM_PRIORITY).intValue()));

        THREAD_FACTORY = new PriorityThreadFactory(priority, "RxNewThreadScheduler", false);
    }

    /**
     * Creates an instance NewThreadScheduler.
     */
    public NewThreadScheduler() {
        this.threadFactory = THREAD_FACTORY;
    }


    @Override
    public final SchedulerWorker createWorker() {
        return new NewThreadWorker(threadFactory);
    }
}
