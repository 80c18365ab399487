/*
 * Window-insets listener that gives a bar view the status-bar top inset as its top padding and
 * keeps its other paddings.
 */
package com.welsavex.base;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Gives a bar view the status bar's height as top padding. The kind names the screen it serves.
 */
public final class BarCallback implements OnApplyWindowInsetsListener {
    public final int kind;

    public BarCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The padding is set, not added, so repeated inset passes do not grow it. The insets are
        // returned unconsumed.
        view.setPadding(view.getPaddingLeft(), insets.getSystemWindowInsetTop(), view.getPaddingRight(), view.getPaddingBottom());
        return insets;
    }
}
