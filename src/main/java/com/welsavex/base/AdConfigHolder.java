/*
 * Pairs a fixed Context with an AdConfig field that stays null until something assigns it.
 */
package com.welsavex.base;

import android.content.Context;

public final class AdConfigHolder {
    public final Context context;
    public AdConfig config;

    public AdConfigHolder(Context context) {
        this.context = context;
    }
}
