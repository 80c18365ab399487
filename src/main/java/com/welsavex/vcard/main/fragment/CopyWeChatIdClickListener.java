package com.welsavex.vcard.main.fragment;

import com.welsavex.base.BindingClickListener;

/**
 * Forwards a click on the second answer text to SettingsFragment.copyWeChatId().
 */
public final class CopyWeChatIdClickListener extends BindingClickListener {
    public final SettingsFragment fragment;

    public CopyWeChatIdClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        fragment.copyWeChatId();
    }
}
