package com.welsavex.vcard.main.fragment;

import com.welsavex.base.BindingClickListener;

/**
 * Forwards a click on the Excel label to MainFragment.selectFile().
 */
public final class SelectFileExcelClickListener extends BindingClickListener {
    public final MainFragment fragment;

    public SelectFileExcelClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        fragment.selectFile();
    }
}
