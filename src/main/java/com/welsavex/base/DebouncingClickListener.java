/*
 * Bridges ButterKnife's debounced click to a parameterless onClick.
 */
package com.welsavex.base;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A ButterKnife click listener that drops a second click in the same frame; subclasses act in
 * onClick().
 */
public abstract class DebouncingClickListener extends DebouncingOnClickListener {
    public abstract void onClick();

    /**
     * Final, so subclasses cannot skip the debouncing by overriding doClick; the clicked view is
     * not passed on.
     */
    @Override
    public final void doClick(View view) {
        onClick();
    }
}
