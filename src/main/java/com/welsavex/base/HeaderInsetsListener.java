/*
 * A window insets listener whose public fields the caller must set before attaching it.
 */
package com.welsavex.base;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.welsavex.vcard.main.activity.AboutActivity;

/**
 * Edge-to-edge about page: the header moves down by the status bar, and the licence list keeps
 * its own bottom padding plus the navigation bar.
 */
public final class HeaderInsetsListener implements OnApplyWindowInsetsListener {
    public AboutActivity activity;
    public View decorView;
    public AppBarLayout headerLayout;
    /**
     * The list's bottom padding captured before any insets; each inset is added to this base.
     */
    public int initialPaddingBottom;

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        headerLayout.setPadding(headerLayout.getPaddingLeft(), insets.getSystemWindowInsetTop(),
                headerLayout.getPaddingRight(), headerLayout.getPaddingBottom());
        View list = activity.recyclerView;
        // Adds the inset to the captured base rather than to the current padding, so repeated
        // calls don't grow it: a base of 24 plus a 48 navigation bar gives 72 every time.
        list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(),
                initialPaddingBottom + insets.getSystemWindowInsetBottom());
        // Returned unconsumed, so child views still receive the same insets.
        return insets;
    }
}
