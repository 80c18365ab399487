/*
 * An Rx Action that writes the list's state back into the fragment's fields: contacts,
 * layoutManager, adapter and contactsHolder.
 */
package com.welsavex.base;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welsavex.vcard.main.binder.VCardViewBinder;

import io.reactivex.rxjava3.functions.Action;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Fills the result list once the screen has been laid out: a copy of the parsed contacts, one row
 * each through VCardViewBinder with the current prefix and plus setting.
 */
public final class DelayedLoadAction implements Action {
    public final VcardFragment fragment;

    public DelayedLoadAction(VcardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A fresh list, so edits to the shown rows never change the parse result's own list; a
        // null parse result leaves the list empty.
        fragment.contacts = new ArrayList();
        if (fragment.parseResult != null) {
            fragment.contacts.addAll((Collection) fragment.parseResult.second);
        }
        fragment.layoutManager = new LinearLayoutManager(fragment.requireContext());
        fragment.recyclerView.setLayoutManager(fragment.layoutManager);
        fragment.adapter = new ContactsAdapter(fragment);
        VCardViewBinder binder = new VCardViewBinder(fragment.adapter);
        // The binder takes the fragment's prefix and plus settings as they are at this moment.
        binder.namePrefix = fragment.namePrefix;
        binder.insertPlus = fragment.insertPlus;
        fragment.contactsHolder = binder;
        // Registered before setItems, because MultiType needs a binder for VCard before it can lay
        // out any row.
        fragment.adapter.register((Class) VCard.class, binder);
        fragment.adapter.setItems(fragment.contacts);
        fragment.recyclerView.setAdapter(fragment.adapter);
    }
}
