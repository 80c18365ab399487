/*
 * Holds the Rx error hook: reading INSTANCE, or any other static member, loads the class and
 * installs the handler once.
 */
package com.welsavex.base;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Static setup that runs when the class is first read: errors that no Rx observer can take go to
 * CallbackAction.ERROR_REPORTER.
 */
public final class EarlyInit {
    public static final EarlyInit INSTANCE = new EarlyInit();

    static {
        RxJavaPlugins.setErrorHandler(CallbackAction.ERROR_REPORTER);
    }
}
