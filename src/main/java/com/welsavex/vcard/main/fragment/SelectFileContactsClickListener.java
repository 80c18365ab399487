/*
 * Click listener attached to the contacts_book_tv view by MainFragment_ViewBinding; each onClick
 * calls selectFile, the same method as the other three file listeners.
 */
package com.welsavex.vcard.main.fragment;

import com.welsavex.base.DebouncingClickListener;

public final class SelectFileContactsClickListener extends DebouncingClickListener {
    public final MainFragment fragment;

    public SelectFileContactsClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        fragment.selectFile();
    }
}
