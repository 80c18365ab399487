package com.welsavex.base.app;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import androidx.annotation.Keep;

import com.welsavex.base.AppContext;
import com.welsavex.base.AppCompatDelegate;
import com.welsavex.base.AppSettings;
import com.welsavex.base.CallbackAction;
import com.welsavex.base.DelegateImpl;
import com.welsavex.base.PreferencesManager;
import com.welsavex.base.Schedulers;
import com.welsavex.base.TaskChain;
import com.welsavex.base.TaskObserver;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public class BaseApp extends Application {

    public static final int defaultValue = 0;

    @Override
    public void onCreate() {
        // Runs before super.onCreate(), so the night mode is set before any activity exists.
        // Stored 0 maps to -1 and 1 maps to 1. Anything else, including unexpected stored values,
        // maps to 2.
        int themeMode = PreferencesManager.getInstance("").preferences.getInt("app_theme_mode", defaultValue);
        int nightMode;
        switch (themeMode) {
            case 0:
                nightMode = -1;
                break;
            case 1:
                nightMode = 1;
                break;
            default:
                nightMode = 2;
                break;
        }
        // Only -1 to 3 are accepted. The switch above yields -1, 1 or 2.
        if (nightMode != -1 && nightMode != 0 && nightMode != 1 && nightMode != 2 && nightMode != 3) {
            Log.d("AppCompatDelegate", "setDefaultNightMode() called with an unknown mode");
        } else if (AppCompatDelegate.defaultNightMode != nightMode) {
            AppCompatDelegate.defaultNightMode = nightMode;
            // re-apply the night mode to every delegate still alive
            synchronized (AppCompatDelegate.activeDelegatesLock) {
                // The delegate set is iterated under its lock so it can't change mid-loop. Weak
                // references whose delegate was collected are skipped.
                Iterator iterator = AppCompatDelegate.activeDelegates.iterator();
                while (iterator.hasNext()) {
                    AppCompatDelegate delegate = (AppCompatDelegate) ((WeakReference) iterator.next()).get();
                    if (delegate != null) {
                        ((DelegateImpl) delegate).applyDayNight(true, true);
                    }
                }
            }
        }
        super.onCreate();
        // Hook for subclasses. It runs after super.onCreate() and before AppContext.init.
        initApp();
        AppContext.init(this);
        /*忽略系统字体大小改变*/
        Resources res = super.getResources();
        // setToDefaults puts fontScale at 1.0, which overrides the user's setting. Every other
        // configuration field is reset to its default as well.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        AppContext.callbackAction = new CallbackAction(0);
        CallbackAction action = new CallbackAction(1, this);
        new TaskChain(2, action)
                .subscribeOn(Schedulers.background)
                .subscribe(new TaskObserver());
        // Cleared last, after the startup tasks have been scheduled.
        AppSettings.isFirstRun = Boolean.FALSE;
    }

    public void initApp() {

    }

    @Keep
    public int mzNightModeUseOf() {
        return 2;
    }
}
