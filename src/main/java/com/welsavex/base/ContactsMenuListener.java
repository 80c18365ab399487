package com.welsavex.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.MenuItem;

import com.welsavex.vcard.R;
import com.welsavex.vcard.main.activity.GuideActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Handles toolbar menu clicks for the vCard screen. As ExportCallable, it also writes the current
 * contacts back to their file.
 */
public final class ContactsMenuListener implements ToolbarMenuListener, ExportCallable {

    public final VcardFragment fragment;

    public ContactsMenuListener(VcardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        VcardFragment fragment = this.fragment;
        int itemId = item.getItemId();
        // Loop index, used only by the insert-plus branch.
        int i = 0;
        if (itemId == R.id.add_prefix) {
            Bundle bundle = new Bundle();
            bundle.putString("DATA", fragment.namePrefix);
            NamePrefixEditDialogFragment namePrefixEditDialogFragment = new NamePrefixEditDialogFragment();
            namePrefixEditDialogFragment.setArguments(bundle);
            // The dialog gets the fragment as its target, with request code 2.
            namePrefixEditDialogFragment.setTargetRequest(2, fragment);
            namePrefixEditDialogFragment.show(fragment.getChildFragmentManager(), "NamePrefixEditDialogFragment");
            return true;
        }
        if (itemId == R.id.share) {
            Pair pair = fragment.contactsPair;
            // Share needs a loaded pair, a non-null file and a non-empty list. Each missing piece
            // shows the same toast and still consumes the click.
            if (pair == null) {
                ToastUtils.show(R.string.no_contacts_found);
                return true;
            }
            File file = (File) pair.first;
            if (file == null) {
                ToastUtils.show(R.string.no_contacts_found);
                return true;
            }
            if (((List) pair.second).isEmpty()) {
                ToastUtils.show(R.string.no_contacts_found);
                return true;
            }
            // With the flag off, the about dialog is shown instead of sharing.
            if (DebugFlags.flags.enabled) {
                // Unchanged data is shared from the existing file. After edits, the export job
                // runs on the IO scheduler first and its result goes to exportRunnable.
                if (!fragment.dataChanged) {
                    fragment.shareFile(file);
                } else {
                    ExportJob exportJob = new ExportJob(fragment, file, fragment.contactsPair, 4);
                    TaskChain taskChain = new TaskChain(2, exportJob);
                    Task withSchedulers = taskChain.subscribeOn(Schedulers.IO);
                    ScheduleFunction create = SchedulerFactory.create();
                    // The subscription is bound to the fragment's ON_DESTROY event.
                    Observable observeOnEvent = AppMarketUtils.wrap(LifecycleUtils.observe(fragment, LifecycleEvent.ON_DESTROY));
                    ExportRunnable exportRunnable = new ExportRunnable(fragment, fragment.getContextOrNull(), file);
                    TaskChain source = (TaskChain) observeOnEvent.payload;
                    try {
                        TaskSubscriber subscriber = new TaskSubscriber(source, exportRunnable);
                        try {
                            withSchedulers.subscribe(new SchedulingSubscriber(subscriber, create));
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            // report the failure, then rethrow it wrapped in an unchecked exception
                            FatalErrors.throwIfFatal(e);
                            ErrorHooks.onError(e);
                            NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                            npe.initCause(e);
                            throw npe;
                        }
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        FatalErrors.throwIfFatal(e);
                        ErrorHooks.onError(e);
                        NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                        npe.initCause(e);
                        throw npe;
                    }
                }
            } else {
                FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue("getSupportFragmentManager(...)", fragmentManager);
                // The tag lookup keeps repeated taps from stacking a second about dialog.
                if (fragmentManager.findFragmentByTag("ABOUT_00_DIALOG") == null) {
                    Bundle bundle2 = new Bundle();
                    AboutDialogFragment aboutDialogFragment = new AboutDialogFragment();
                    aboutDialogFragment.setArguments(bundle2);
                    aboutDialogFragment.show(fragmentManager, "ABOUT_00_DIALOG");
                }
            }
            return true;
        }
        // Save follows the same checks and flag gating as share, but exports instead of sharing.
        if (itemId == R.id.save) {
            Pair pair2 = fragment.contactsPair;
            if (pair2 == null) {
                ToastUtils.show(R.string.no_contacts_found);
                return true;
            }
            File file2 = (File) pair2.first;
            if (file2 == null) {
                ToastUtils.show(R.string.no_contacts_found);
                return true;
            }
            if (((List) pair2.second).isEmpty()) {
                ToastUtils.show(R.string.no_contacts_found);
                return true;
            }
            if (DebugFlags.flags.enabled) {
                if (!fragment.dataChanged) {
                    fragment.exportVcf();
                } else {
                    TaskDispatcher taskDispatcher2 = new TaskDispatcher(fragment, 8, file2);
                    TaskChain taskChain2 = new TaskChain(2, taskDispatcher2);
                    Task withSchedulers2 = taskChain2.subscribeOn(Schedulers.IO);
                    ScheduleFunction create2 = SchedulerFactory.create();
                    Observable observeOnEvent2 = AppMarketUtils.wrap(LifecycleUtils.observe(fragment, LifecycleEvent.ON_DESTROY));
                    ClearAction clearAction = new ClearAction(fragment, fragment.getContextOrNull(), 0);
                    TaskChain source2 = (TaskChain) observeOnEvent2.payload;
                    try {
                        TaskSubscriber subscriber2 = new TaskSubscriber(source2, clearAction);
                        try {
                            withSchedulers2.subscribe(new SchedulingSubscriber(subscriber2, create2));
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            // report the failure, then rethrow it wrapped in an unchecked exception
                            FatalErrors.throwIfFatal(e);
                            ErrorHooks.onError(e);
                            NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                            npe.initCause(e);
                            throw npe;
                        }
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        FatalErrors.throwIfFatal(e);
                        ErrorHooks.onError(e);
                        NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                        npe.initCause(e);
                        throw npe;
                    }
                }
            } else {
                FragmentManager fragmentManager2 = fragment.getActivity().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue("getSupportFragmentManager(...)", fragmentManager2);
                if (fragmentManager2.findFragmentByTag("ABOUT_00_DIALOG") == null) {
                    Bundle bundle3 = new Bundle();
                    AboutDialogFragment aboutDialogFragment2 = new AboutDialogFragment();
                    aboutDialogFragment2.setArguments(bundle3);
                    aboutDialogFragment2.show(fragmentManager2, "ABOUT_00_DIALOG");
                }
            }
            return true;
        }
        if (itemId == R.id.action_insert_plus) {
            // Setting dataChanged makes the next share or save rewrite the file rather than reuse
            // it.
            fragment.insertPlus = !fragment.insertPlus;
            fragment.dataChanged = true;
            ArrayList contacts = fragment.contacts;
            int size = contacts.size();
            // Every record is refreshed after the toggle, before the adapter is notified.
            while (i < size) {
                Object contact = contacts.get(i);
                i++;
                ((ContactRecord) contact).refresh();
            }
            ContactsHolder contactsHolder = fragment.contactsHolder;
            // With no holder, only the fragment keeps the new flag.
            if (contactsHolder != null) {
                contactsHolder.insertPlus = fragment.insertPlus;
            }
            fragment.adapter.notifyDataSetChanged();
            fragment.getActivity().invalidateOptionsMenu();
            return true;
        }
        // Unhandled ids return false, so the click is left to other handlers.
        if (itemId != R.id.action_faq) {
            return false;
        }
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), GuideActivity.class));
        return true;
    }

    /**
     * Writes the pair's file with the current prefix and plus setting. Throws NPE when no contacts
     * are loaded.
     */
    @Override  // com.welsavex.base.ExportCallable
    public void run() throws IOException {
        VcardFragment fragment = this.fragment;
        Pair pair = fragment.contactsPair;
        Objects.requireNonNull(pair);
        ContactFileWriter.writeVcard((File) pair.first, (List) fragment.contactsPair.second, fragment.namePrefix, fragment.insertPlus);
    }
}
