/*
 * A screen base whose setupAppBar hands the app bar to a BarCallback of kind 2, which sets the
 * bar's top padding to the status-bar inset.
 */
package com.welsavex.base;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * A screen with an app bar that sits below the status bar.
 */
public class AppBarActivity extends BaseActivity {
    public void setupAppBar(AppBarLayout appBarLayout, TabLayout tabLayout, View extraView) {
        ViewCompat.setOnApplyWindowInsetsListener(appBarLayout, new BarCallback(2));
    }
}
