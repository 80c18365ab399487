/*
 * Click listener attached to the select_file_btn view by MainFragment_ViewBinding; each onClick
 * calls selectFile on the fragment given at construction.
 */
package com.welsavex.vcard.main.fragment;

import com.welsavex.base.DebouncingClickListener;

public final class SelectFileClickListener extends DebouncingClickListener {
    public final MainFragment fragment;

    public SelectFileClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        fragment.selectFile();
    }
}
