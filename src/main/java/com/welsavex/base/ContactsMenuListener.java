/*
 * Handles toolbar taps for the contacts screen and also serves as the io-thread action that
 * rewrites the vCard file. Share and save each check the fragment's parse result first. A VIP user
 * then has the file shared or exported directly, or, when the fragment's dataChanged flag is set,
 * has work run on the io scheduler with the result delivered to a main-thread handler; other users
 * are shown the about dialog. The plus item flips insertPlus, sets dataChanged and refreshes the
 * list and the menu, and the remaining items open the prefix dialog or the guide screen.
 */
package com.welsavex.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.welsavex.vcard.R;
import com.welsavex.vcard.main.activity.GuideActivity;
import com.welsavex.vcard.main.binder.VCardViewBinder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.schedulers.Schedulers;

import static autodispose2.AutoDispose.autoDisposable;
import static autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider.from;

/**
 * Serves both as the toolbar listener and, through run(), as the background action on the share
 * path.
 */
public final class ContactsMenuListener implements Toolbar.OnMenuItemClickListener, Action {

    public final VcardFragment fragment;

    public ContactsMenuListener(VcardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each branch returns true once it handles its item; an item that matches none returns
        // false, meaning the tap is not consumed.
        int itemId = item.getItemId();
        // Loop index for the contact refresh in the plus branch.
        int i = 0;
        if (itemId == R.id.add_prefix) {
            Bundle bundle = new Bundle();
            bundle.putString("DATA", fragment.namePrefix);
            NamePrefixEditDialogFragment namePrefixEditDialogFragment = new NamePrefixEditDialogFragment();
            namePrefixEditDialogFragment.setArguments(bundle);
            namePrefixEditDialogFragment.setTargetRequest(2, fragment);
            namePrefixEditDialogFragment.show(fragment.getChildFragmentManager(), "NamePrefixEditDialogFragment");
            return true;
        }
        if (itemId == R.id.share) {
            // Share needs a parse result, a file in it and a non-empty contact list; failing any
            // of these shows the same no-contacts toast and still consumes the tap.
            Pair pair = fragment.parseResult;
            if (pair == null) {
                ToastHelper.show(R.string.no_contacts_found);
                return true;
            }
            File file = (File) pair.first;
            if (file == null) {
                ToastHelper.show(R.string.no_contacts_found);
                return true;
            }
            if (((List) pair.second).isEmpty()) {
                ToastHelper.show(R.string.no_contacts_found);
                return true;
            }
            // Only VIP users can share; everyone else gets the about dialog.
            if (VipManager.INSTANCE.isVip) {
                // When dataChanged is false, the existing file is shared as is.
                if (!fragment.dataChanged) {
                    fragment.shareFile(file);
                } else {
                    // The file is written again with the current prefix and plus setting
                    // (run() below) before it is shared.
                    ExportRunnable exportRunnable = new ExportRunnable(fragment, fragment.getContext(), file);
                    // run() executes on the io scheduler, and ExportRunnable receives the
                    // completion or the error on the main thread; the subscription is disposed
                    // when the fragment reaches ON_DESTROY.
                    Completable.fromAction(this).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .to(autoDisposable(from(fragment, Lifecycle.Event.ON_DESTROY)))
                            .subscribe(exportRunnable, exportRunnable);
                }
            } else {
                FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                // The tag lookup keeps repeated taps from stacking a second about dialog.
                if (fragmentManager.findFragmentByTag("ABOUT_00_DIALOG") == null) {
                    Bundle bundle = new Bundle();
                    AboutDialog aboutDialogFragment = new AboutDialog();
                    aboutDialogFragment.setArguments(bundle);
                    aboutDialogFragment.show(fragmentManager, "ABOUT_00_DIALOG");
                }
            }
            return true;
        }
        if (itemId == R.id.save) {
            // Save makes the same three checks and shows the same toast as share.
            Pair pair = fragment.parseResult;
            if (pair == null) {
                ToastHelper.show(R.string.no_contacts_found);
                return true;
            }
            File file = (File) pair.first;
            if (file == null) {
                ToastHelper.show(R.string.no_contacts_found);
                return true;
            }
            if (((List) pair.second).isEmpty()) {
                ToastHelper.show(R.string.no_contacts_found);
                return true;
            }
            if (VipManager.INSTANCE.isVip) {
                if (!fragment.dataChanged) {
                    fragment.exportVcf();
                } else {
                    // Unlike share, the background work here is TaskDispatcher rather than run(),
                    // and ClearAction handles both completion and error on the main thread.
                    TaskDispatcher taskDispatcher = new TaskDispatcher(fragment, 8, file);
                    ClearAction clearAction = new ClearAction(fragment, fragment.getContext(), 0);
                    Completable.fromAction(taskDispatcher).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .to(autoDisposable(from(fragment, Lifecycle.Event.ON_DESTROY)))
                            .subscribe(clearAction, clearAction);
                }
            } else {
                FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                if (fragmentManager.findFragmentByTag("ABOUT_00_DIALOG") == null) {
                    Bundle bundle = new Bundle();
                    AboutDialog aboutDialogFragment = new AboutDialog();
                    aboutDialogFragment.setArguments(bundle);
                    aboutDialogFragment.show(fragmentManager, "ABOUT_00_DIALOG");
                }
            }
            return true;
        }
        if (itemId == R.id.action_insert_plus) {
            // Toggling sets dataChanged, so the next share or save by a VIP user takes the
            // background path.
            fragment.insertPlus = !fragment.insertPlus;
            fragment.dataChanged = true;
            ArrayList contacts = fragment.contacts;
            int size = contacts.size();
            // Every contact's refresh() is called before the adapter is notified.
            while (i < size) {
                Object contact = contacts.get(i);
                i++;
                ((ContactRecord) contact).refresh();
            }
            VCardViewBinder contactsHolder = fragment.contactsHolder;
            // When the view binder exists, it copies the new plus setting.
            if (contactsHolder != null) {
                contactsHolder.insertPlus = fragment.insertPlus;
            }
            fragment.adapter.notifyDataSetChanged();
            // Invalidating the options menu makes the activity rebuild it after the toggle.
            fragment.getActivity().invalidateOptionsMenu();
            return true;
        }
        // Any item other than FAQ that reaches this point is not handled.
        if (itemId != R.id.action_faq) {
            return false;
        }
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), GuideActivity.class));
        return true;
    }

    @Override
    public void run() throws IOException {
        Pair pair = fragment.parseResult;
        Objects.requireNonNull(pair);
        ContactFileWriter.writeVcard((File) pair.first, (List) fragment.parseResult.second, fragment.namePrefix, fragment.insertPlus);
    }
}
