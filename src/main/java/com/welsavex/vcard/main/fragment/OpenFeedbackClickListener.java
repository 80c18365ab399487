/*
 * Click listener attached to the feedback_tv view by SettingsFragment_ViewBinding; each onClick
 * calls openFeedback on the fragment given at construction.
 */
package com.welsavex.vcard.main.fragment;

import com.welsavex.base.DebouncingClickListener;

public final class OpenFeedbackClickListener extends DebouncingClickListener {
    public final SettingsFragment fragment;

    public OpenFeedbackClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        fragment.openFeedback();
    }
}
