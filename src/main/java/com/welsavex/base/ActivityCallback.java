/*
 * Turns the Boolean result of a rate-us check into at most one rate-us dialog on the activity's
 * fragment manager.
 */
package com.welsavex.base;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Kind 1: a true result of the rate-us check shows RateUsDialog once.
 */
public final class ActivityCallback implements Consumer<Object> {
    public final FragmentActivity activity;
    public final int kind;

    public ActivityCallback(FragmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object show) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // The value is cast to Boolean, so the stream must emit one. The tag lookup stops a
        // repeated emission from stacking a second dialog.
        if ((Boolean) show && fm.findFragmentByTag("RateUsDialogFragment") == null) {
            new RateUsDialog().showDialog(fm, "RateUsDialogFragment");
        }
    }
}
