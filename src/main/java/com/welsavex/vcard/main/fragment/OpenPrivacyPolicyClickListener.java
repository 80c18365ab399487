/*
 * Click listener attached to the privacy_policy_tv view by SettingsFragment_ViewBinding; each
 * onClick calls openPrivacyPolicy on the fragment given at construction.
 */
package com.welsavex.vcard.main.fragment;

import com.welsavex.base.DebouncingClickListener;

public final class OpenPrivacyPolicyClickListener extends DebouncingClickListener {
    public final SettingsFragment fragment;

    public OpenPrivacyPolicyClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        fragment.openPrivacyPolicy();
    }
}
