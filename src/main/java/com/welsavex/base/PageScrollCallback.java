/*
 * Keeps a kind and a host listener with the callback. It overrides none of ViewPager2's page
 * methods, so on its own it reacts to no page change.
 */
package com.welsavex.base;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Kind 2: the main screen's page callback, kept with its host.
 */
public final class PageScrollCallback extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final FloatingImageListener host;

    public PageScrollCallback(int kind, FloatingImageListener host) {
        this.kind = kind;
        this.host = host;
    }
}
