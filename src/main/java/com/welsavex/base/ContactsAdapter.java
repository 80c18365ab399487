/*
 * Multi-type list adapter that also receives row clicks from its binders.
 */
package com.welsavex.base;

import android.os.Bundle;

import com.drakeet.multitype.MultiTypeAdapter;

/**
 * The rows of the result list. A row's click selects its contact and opens the contact action
 * menu, whose choice comes back to the fragment under request code 1.
 */
public final class ContactsAdapter extends MultiTypeAdapter implements BaseItemBinder.ItemListener {
    public final VcardFragment fragment;

    public ContactsAdapter(VcardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Object item) {
        // Stored before the dialog opens, so that when the chosen action comes back under request
        // code 1 the fragment knows which contact it applies to.
        fragment.selectedContact = (ContactRecord) item;
        ContactActionsDialogFragment dialog = new ContactActionsDialogFragment();
        dialog.setArguments(new Bundle());
        dialog.setTargetFragment(fragment, 1);
        // Shown through the fragment's own manager, because setTargetFragment needs the dialog and
        // its target in the same FragmentManager.
        dialog.show(fragment.requireFragmentManager(), "ContactActionsDialogFragment");
    }
}
