/*
 * Static holder of the Application. All three getters return the same object, and all return null
 * until init has run.
 */
package com.welsavex.base;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application once BaseApp has started, for code that has no context of its own.
 */
public final class AppContext {
    public static Application application;
    public static CallbackAction callbackAction;

    public static void init(Application app) {
        application = app;
    }

    public static Context get() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }
}
