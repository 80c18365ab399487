/*
 * A view click listener that finishes the activity it was given when kind is 1; a click with any
 * other kind does nothing.
 */
package com.welsavex.base;

import android.app.Activity;
import android.view.View;

/**
 * A click listener that acts on its activity; kind 1 finishes it (a close button).
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ActivityClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            activity.finish();
        }
    }
}
