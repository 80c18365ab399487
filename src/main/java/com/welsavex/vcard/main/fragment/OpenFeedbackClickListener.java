package com.welsavex.vcard.main.fragment;

import com.welsavex.base.BindingClickListener;

/**
 * Forwards a click on the feedback entry to SettingsFragment.openFeedback().
 */
public final class OpenFeedbackClickListener extends BindingClickListener {
    public final SettingsFragment fragment;

    public OpenFeedbackClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        fragment.openFeedback();
    }
}
