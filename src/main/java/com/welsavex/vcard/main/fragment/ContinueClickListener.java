/*
 * Click handler for the continue button: each click that reaches onClick calls selectFile on the
 * VCardFragment it was built with.
 */
package com.welsavex.vcard.main.fragment;

import com.welsavex.base.DebouncingClickListener;

public final class ContinueClickListener extends DebouncingClickListener {
    public final VCardFragment fragment;

    public ContinueClickListener(VCardFragment vCardFragment) {
        this.fragment = vCardFragment;
    }

    @Override
    public final void onClick() {
        this.fragment.selectFile();
    }
}
