/*
 * Listener for a finished parse. It puts the new result into the fragment's contact list in place,
 * clears dataChanged, redraws the adapter, scrolls to the top and refreshes the title.
 */
package com.welsavex.base;

import java.util.Collection;

/**
 * The presenter of the result list (kind 1): a newly parsed file replaces the shown contacts.
 */
public final class VcardFragmentObserver implements EventListener {
    public final VcardFragment fragment;
    public final ParsedContactsFragment host;
    public final int kind;

    public VcardFragmentObserver(VcardFragment fragment, ParsedContactsFragment host, int kind) {
        this.fragment = fragment;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onComplete() {
        VcardFragment fragment = this.fragment;
        // Before the list is set up there is nothing to replace: the delayed load reads the result.
        if (fragment.contacts == null || fragment.parseResult == null) return;
        fragment.dataChanged = false;
        // The existing list object is emptied and refilled rather than replaced, so every holder
        // of it sees the new contacts. parseResult.second is cast to Collection without a type
        // check.
        fragment.contacts.clear();
        fragment.contacts.addAll((Collection) fragment.parseResult.second);
        fragment.adapter.notifyDataSetChanged();
        // Scrolling to position 0 shows the new file from its first contact.
        fragment.layoutManager.scrollToPosition(0);
        fragment.updateTitle();
    }
}
