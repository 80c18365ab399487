/*
 * Window-insets callback that pads the toolbar's top by the status bar height. It also pads the
 * optional bottom bar by its base padding plus the navigation bar height, and passes the insets on
 * unconsumed.
 */
package com.welsavex.base;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps the toolbar below the status bar and the bottom bar above the navigation bar while the
 * screen draws behind them.
 */
public final class ToolbarInsetsListener implements OnApplyWindowInsetsListener {
    public final ParsedContactsFragment fragment;
    public final View decorView;
    public final View toolbar;
    public final View barView;
    public final int barPaddingBottom;

    public ToolbarInsetsListener(ParsedContactsFragment fragment, View decorView, View toolbar, View barView, int barPaddingBottom) {
        this.fragment = fragment;
        this.decorView = decorView;
        this.toolbar = toolbar;
        this.barView = barView;
        this.barPaddingBottom = barPaddingBottom;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The top padding is replaced rather than added to, so repeated inset passes never stack:
        // a 24 px inset always gives a top padding of 24.
        toolbar.setPadding(toolbar.getPaddingLeft(), insets.getSystemWindowInsetTop(), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        if (barView != null) {
            // Each call starts again from the fixed barPaddingBottom. A base of 8 plus an inset of
            // 48 gives 56 on every pass, not a growing value.
            barView.setPadding(barView.getPaddingLeft(), barView.getPaddingTop(), barView.getPaddingRight(), barPaddingBottom + insets.getSystemWindowInsetBottom());
        }
        return insets;
    }
}
