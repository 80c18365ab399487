package com.welsavex.base;

import timber.log.Timber;

/**
 * The app's log, written through Timber. INSTANCE, instance and tree name the same logger.
 */
public final class AppLogger {
    public static final AppLogger INSTANCE = new AppLogger();
    public static final AppLogger instance = INSTANCE;
    public static final AppLogger tree = INSTANCE;

    public void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void log(Throwable error) {
        Timber.e(error);
    }

    public static void error(Throwable error) {
        Timber.e(error);
    }

    public static void logError(Throwable error) {
        Timber.e(error);
    }
}
