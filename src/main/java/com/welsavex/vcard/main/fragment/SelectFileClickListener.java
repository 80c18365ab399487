package com.welsavex.vcard.main.fragment;

import com.welsavex.base.BindingClickListener;

/**
 * Forwards a click on the select-file button to MainFragment.selectFile().
 */
public final class SelectFileClickListener extends BindingClickListener {
    public final MainFragment fragment;

    public SelectFileClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        fragment.selectFile();
    }
}
