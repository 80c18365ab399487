/*
 * Builds one shared AppSettings at class load: a cleared builder with its environment set, then
 * built.
 */
package com.welsavex.base;

public final class SettingsHolder {
    public static final AppSettings baseSettings;

    static {
        SettingsBuilder builder = AppSettings.newBuilder();
        builder.clear();
        ((AppSettings) builder.message).setEnvironment("E");
        baseSettings = (AppSettings) builder.build();
    }
}
