/*
 * Singleton logger over Timber: info writes at info level, and the static log overloads write a
 * debug message or an error.
 */
package com.welsavex.base;

import timber.log.Timber;

/**
 * The app's log, written through Timber.
 */
public final class AppLogger {
    public static final AppLogger INSTANCE = new AppLogger();

    public void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void log(Throwable error) {
        Timber.e(error);
    }
}
