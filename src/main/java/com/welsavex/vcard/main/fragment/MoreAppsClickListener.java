package com.welsavex.vcard.main.fragment;

import com.welsavex.base.BindingClickListener;

/**
 * Forwards a click on the more-apps entry to SettingsFragment.moreApps().
 */
public final class MoreAppsClickListener extends BindingClickListener {
    public final SettingsFragment fragment;

    public MoreAppsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        fragment.moreApps();
    }
}
