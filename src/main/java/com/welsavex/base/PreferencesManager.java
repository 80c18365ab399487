/*
 * Caches one wrapper per preference file name in a static map, so repeated calls with the same
 * name share one SharedPreferences. getInstance is synchronized so two threads asking for a new
 * name cannot create two wrappers; get only delegates to it.
 */
package com.welsavex.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * One SharedPreferences file per name; the empty name is the app's default file.
 */
public final class PreferencesManager {
    public static final Map<String, PreferencesManager> instances = new HashMap<>();

    public final SharedPreferences preferences;
    public final SharedPreferences prefs;

    private PreferencesManager(String name) {
        // The empty name maps to the file "spUtils" in private mode, so get("") and get("spUtils")
        // reach the same file through two cache entries.
        preferences = Utils.getApp().getSharedPreferences(name.isEmpty() ? "spUtils" : name, Context.MODE_PRIVATE);
        // Both fields refer to the same SharedPreferences object.
        prefs = preferences;
    }

    public static synchronized PreferencesManager getInstance(String name) {
        PreferencesManager manager = instances.get(name);
        if (manager == null) {
            manager = new PreferencesManager(name);
            instances.put(name, manager);
        }
        return manager;
    }

    public static PreferencesManager get(String name) {
        return getInstance(name);
    }
}
