/*
 * Click listener that SettingsFragment_ViewBinding attaches to the a2_tv view; each onClick calls
 * copyWeChatId on the fragment given to the constructor.
 */
package com.welsavex.vcard.main.fragment;

import com.welsavex.base.DebouncingClickListener;

public final class CopyWeChatIdClickListener extends DebouncingClickListener {
    public final SettingsFragment fragment;

    public CopyWeChatIdClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        fragment.copyWeChatId();
    }
}
