/*
 * Click listener attached to the about_tv view by SettingsFragment_ViewBinding; each onClick calls
 * openAbout on the fragment given at construction.
 */
package com.welsavex.vcard.main.fragment;

import com.welsavex.base.DebouncingClickListener;

public final class OpenAboutClickListener extends DebouncingClickListener {
    public final SettingsFragment fragment;

    public OpenAboutClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        fragment.openAbout();
    }
}
