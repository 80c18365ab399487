package com.welsavex.vcard.main.fragment;

import com.welsavex.base.BindingClickListener;

/**
 * Forwards a click on the about entry to SettingsFragment.openAbout().
 */
public final class OpenAboutClickListener extends BindingClickListener {
    public final SettingsFragment fragment;

    public OpenAboutClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        fragment.openAbout();
    }
}
