/*
 * Holds the main screen's root and six child views as final fields, each set once as passed with
 * no null check, so callers read them as fields instead of looking them up.
 */
package com.welsavex.base;

import android.view.View;

/**
 * The views of the main_activity layout.
 */
public final class MainActivityBinding {
    public final View root;
    public final View appBarLayout;
    public final View mainContainer;
    public final View divider;
    public final View tabLayout;
    public final View toolbar;
    public final View viewPager;

    public MainActivityBinding(View root, View appBarLayout, View mainContainer, View divider, View tabLayout, View toolbar, View viewPager) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.mainContainer = mainContainer;
        this.divider = divider;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
