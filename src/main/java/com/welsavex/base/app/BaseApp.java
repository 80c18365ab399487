/*
 * Application class that, at process start, applies the stored theme as the default night mode. It
 * then initialises app-wide state, resets the resource configuration to defaults, and starts a
 * CallbackAction on a background thread.
 */
package com.welsavex.base.app;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatDelegate;

import com.welsavex.base.AppContext;
import com.welsavex.base.AppSettings;
import com.welsavex.base.CallbackAction;
import com.welsavex.base.PreferencesManager;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class BaseApp extends Application {

    /**
     * Fallback for the app_theme_mode preference, so a fresh install follows the system night
     * setting.
     */
    public static final int defaultValue = 0;

    @Override
    public void onCreate() {
        // Runs before super.onCreate(), so the night mode is set before any activity exists.
        // Stored 0 follows the system and 1 is light. Anything else, including unexpected stored
        // values, is dark.
        int themeMode = PreferencesManager.getInstance("").preferences.getInt("app_theme_mode", defaultValue);
        int nightMode;
        switch (themeMode) {
            case 0:
                nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
                break;
            case 1:
                nightMode = AppCompatDelegate.MODE_NIGHT_NO;
                break;
            default:
                nightMode = AppCompatDelegate.MODE_NIGHT_YES;
                break;
        }
        AppCompatDelegate.setDefaultNightMode(nightMode);
        super.onCreate();
        // Empty hook that runs after super.onCreate() and before AppContext.init, so an override
        // runs before AppContext is set up.
        initApp();
        AppContext.init(this);
        /*忽略系统字体大小改变*/
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        AppContext.callbackAction = new CallbackAction(0);
        CallbackAction action = new CallbackAction(1, this);
        // The action runs on an RxJava io thread, so onCreate returns without waiting for it.
        // isFirstRun is set to false right after scheduling, possibly before the action has run.
        Completable.fromAction(action)
                .subscribeOn(Schedulers.io())
                .subscribe();
        AppSettings.isFirstRun = Boolean.FALSE;
    }

    public void initApp() {

    }

    @Keep
    public int mzNightModeUseOf() {
        return 2;
    }
}
