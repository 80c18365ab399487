/*
 * Holds one process-wide ThreadScheduler, created when this class first loads.
 */
package com.welsavex.base;

public abstract class Singletons {
    public final static ThreadScheduler INSTANCE = new ThreadScheduler();
}
