/*
 * Starts the about screen or the FAQ screen when a settings row is clicked, but first asks the
 * shared ClickGuard whether the click may go through. The intent is built from the activity but
 * launched through the fragment's startActivity.
 */
package com.welsavex.base;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welsavex.vcard.main.activity.AboutActivity;
import com.welsavex.vcard.main.activity.GuideActivity;

/**
 * The settings rows that open a screen of the app: kind 0 the open-source licence list
 * (AboutActivity), kind 1 the FAQ (GuideActivity, the guide the result list's FAQ menu opens too).
 */
public final class LicenseClickListener implements View.OnClickListener {
    public final ClickGuard guard;
    public final Fragment fragment;
    public final FragmentActivity activity;
    public final int kind;

    public LicenseClickListener(ClickGuard guard, Fragment fragment, FragmentActivity activity, int kind) {
        this.guard = guard;
        this.fragment = fragment;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // When the guard refuses, no screen is started and the click is simply dropped.
        if (!guard.pass()) {
            return;
        }
        if (kind == 0) {
            fragment.startActivity(new Intent(activity, AboutActivity.class));
        } else {
            fragment.startActivity(new Intent(activity, GuideActivity.class));
        }
    }
}
