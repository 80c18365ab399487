/*
 * Click listener attached to the more_apps_tv view by SettingsFragment_ViewBinding; each onClick
 * calls moreApps on the fragment given at construction.
 */
package com.welsavex.vcard.main.fragment;

import com.welsavex.base.DebouncingClickListener;

public final class MoreAppsClickListener extends DebouncingClickListener {
    public final SettingsFragment fragment;

    public MoreAppsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        fragment.moreApps();
    }
}
