/*
 * Shows contacts parsed from a vCard file in a list, lets the user act on a contact's phone
 * numbers, and exports or shares the result. A parse result, a file paired with its contact list,
 * is taken from ParseResultHolder in onCreate and copied into contacts by the task from
 * createTask, which also clears modified. Choices made in other screens return through
 * onActivityResult by request code: 1 for a per-contact action, 2 for a new query, 3 to 5 for a
 * number picked in PhonesDialogFragment, and 6 for the export document. Deleting a contact or
 * changing the query sets modified, which makes export run SaveChangesAction before exporting.
 */
package com.welsavex.vcard.main.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.e;
import com.welsavex.base.BaseCompatActivity;
import com.welsavex.base.BaseFileFragment;
import com.welsavex.base.BaseFragmentActivity;
import com.welsavex.base.BaseTask;
import com.welsavex.base.BinderPool;
import com.welsavex.base.ClipboardHelper;
import com.welsavex.base.ContactItem;
import com.welsavex.base.ContactsAdapter;
import com.welsavex.base.CrashLogger;
import com.welsavex.base.DelayCompletable;
import com.welsavex.base.ExportObserver;
import com.welsavex.base.ExportUriObserver;
import com.welsavex.base.ExportUriSource;
import com.welsavex.base.FileUriHelper;
import com.welsavex.base.FragmentTask;
import com.welsavex.base.IntentLauncher;
import com.welsavex.base.LifecycleEvent;
import com.welsavex.base.NavigationClickListener;
import com.welsavex.base.ParseResultHolder;
import com.welsavex.base.PhonesDialogFragment;
import com.welsavex.base.RxCompletable;
import com.welsavex.base.RxObservable;
import com.welsavex.base.RxSchedulers;
import com.welsavex.base.SaveChangesAction;
import com.welsavex.base.TimeFormatter;
import com.welsavex.base.ToolbarMenuListener;
import com.welsavex.base.UiSchedulers;
import com.welsavex.base.VCardFragmentRunnable;
import com.welsavex.base.ViewReadyObserver;
import com.welsavex.vcard.R;
import com.welsavex.vcard.main.binder.VCardViewBinder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class VCardFragment extends BaseFileFragment {

    public static final int REQUEST_NONE;

    static {
        REQUEST_NONE = 0;
    }

    public LinearLayoutManager layoutManager;
    @BindView
    public Toolbar toolbar;
    @BindView
    public RecyclerView recyclerView;
    @BindView
    public ViewGroup bottomLayout;
    @BindView
    public View divider;
    /**
     * Its binder pool holds the VCardViewBinder whose namePrefix is updated when a new query
     * arrives.
     */
    public ContactsAdapter adapter;
    /**
     * Contacts currently shown. The task's onComplete fills it from the parse result, and a
     * deletion shrinks it, so its indices match adapter positions.
     */
    public ArrayList contacts;
    /**
     * Contact that a request-code-1 result applies to. That result does nothing while this is
     * null, and deleting the contact sets it back to null.
     */
    public ContactItem selectedContact;
    /**
     * Last query accepted from request code 2. A result equal to it, including both being null,
     * changes nothing.
     */
    public String query;
    /**
     * Here it only chooses the title of the insert-plus menu item. isInsertPlus exposes it to
     * other code.
     */
    public boolean insertPlus;
    /**
     * True once contacts differ from the parsed file, by a deletion or a new query. export then
     * saves before exporting, and the task's onComplete clears it.
     */
    public boolean modified;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        enableOptionsMenu();
        // The holder is cleared right after reading, so this fragment consumes the parse result
        // and the holder no longer refers to it.
        parseResult = ParseResultHolder.result;
        ParseResultHolder.result = null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.vcard_fragment;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.vcard, menu);
        // A single menu item toggles: while insertPlus is set its title offers removing the plus
        // sign, otherwise inserting one.
        MenuItem findItem = menu.findItem(R.id.action_insert_plus);
        if (this.insertPlus) {
            findItem.setTitle(R.string.remove_plus_sign);
        } else {
            findItem.setTitle(R.string.insert_plus_sign);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        BaseCompatActivity compatActivity = (BaseCompatActivity) this.activity;
        compatActivity.setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new NavigationClickListener(compatActivity));
        this.toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));
        Pair pair = this.parseResult;
        if (pair != null) {
            Toolbar toolbar = this.toolbar;
            // The title shows how many contacts were parsed; for example, a list of 12 contacts
            // passes 12 into parse_result_with_amount.
            toolbar.setTitle(requireContext().getString(R.string.parse_result_with_amount, new Object[]{Integer.valueOf(((List) pair.second).size())}));
        }
        // Continues 100 ms after the view is created, until the view is destroyed
        ((RxCompletable) bindUntilEvent(LifecycleEvent.DESTROY_VIEW).apply(new DelayCompletable(100L, UiSchedulers.mainThread()))).subscribe(new ViewReadyObserver(this));
    }

    /**
     * The binding class ties this to the continue button; the file selection itself is done by
     * BaseFileFragment.
     */
    @Override
    @OnClick
    public void selectFile() {
        super.selectFile();
    }

    /**
     * Does nothing without a parse result or without its file. Unmodified contacts are exported
     * straight from the parsed file. Otherwise SaveChangesAction runs on RxSchedulers.io and
     * ExportObserver receives its completion on the main thread, keeping the save off the UI
     * thread.
     */
    @OnClick
    public void export() {
        Pair pair = this.parseResult;
        if (pair != null) {
            File file = (File) pair.first;
            if (file != null) {
                if (!this.modified) {
                    exportFile(file);
                } else {
                    RxCompletable.fromAction(new SaveChangesAction(this)).subscribeOn(RxSchedulers.io).observeOn(UiSchedulers.mainThread()).subscribe(new ExportObserver(this, this));
                }
            }
        }
    }

    /**
     * Opens the dialer with the number filled in rather than placing a call. Uri.encode keeps
     * characters such as '#' from breaking the URI; for example, 12#3 becomes tel:12%233.
     */
    public final void dial(String number) {
        Uri uri = Uri.parse("tel:" + Uri.encode(number));
        Intent intent = new Intent("android.intent.action.DIAL", uri).addFlags(268435456);
        IntentLauncher.start(context, intent);
    }

    /**
     * Asks the system document creator for a new vCard file whose suggested name embeds the
     * current time in yyyy-MM-dd_HHmmss form. The chosen URI comes back with request code 6. Any
     * exception is passed to CrashLogger and its message to ToastUtils instead of propagating.
     */
    public final void createExportDocument() {
        try {
            Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.getDefault());
            String time = TimeFormatter.format(System.currentTimeMillis(), dateFormat);
            intent.putExtra("android.intent.extra.TITLE", e.a().getString(R.string.export_vcf_file_format, new Object[]{time}));
            intent.setType("text/x-vcard");
            startActivityForResult(intent, 6);
        } catch (Exception e) {
            CrashLogger.log(e);
            ToastUtils.e(e.getLocalizedMessage());
        }
    }

    public final void shareFile(File file) {
        BaseFragmentActivity hostActivity = this.activity;
        Uri uri = FileUriHelper.getUri(context, file);
        String title = getString(R.string.share_contacts);
        boolean canShare = true;
        if (hostActivity == null) {
            Log.e("Share2", "activity is null.");
            canShare = false;
        } else if (TextUtils.isEmpty("*/*")) {
            Log.e("Share2", "Share content type is empty.");
            canShare = false;
        } else if (uri == null) {
            Log.e("Share2", "Share file path is null.");
            canShare = false;
        }
        if (canShare) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.addFlags(268435456);
            intent.addCategory("android.intent.category.DEFAULT");
            if (!(TextUtils.isEmpty(null) || TextUtils.isEmpty(null))) {
                intent.setComponent(new ComponentName((String) null, (String) null));
            }
            int shareType;
            switch ("*/*") {
                case "*/*":
                    shareType = 1;
                    break;
                default:
                    shareType = -1;
                    break;
            }
            if (shareType == 3) {
                intent.putExtra("android.intent.extra.TEXT", (String) null);
                intent.setType("text/plain");
            } else if (shareType == 0 || shareType == 1 || shareType == 2 || shareType == 4) {
                intent.setAction("android.intent.action.SEND");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setType("*/*");
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.addFlags(268435456);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Log.d("Share2", "Share uri: " + uri.toString());
            } else {
                Log.e("Share2", "*/*".concat(" is not support share type."));
                intent = null;
            }
            if (intent == null) {
                Log.e("Share2", "shareBySystem cancel.");
                return;
            }
            Intent createChooser = Intent.createChooser(intent, title == null ? "" : title);
            // The chooser starts only if some activity resolves it, and a failure to start is
            // logged rather than thrown.
            if (createChooser.resolveActivity(hostActivity.getPackageManager()) != null) {
                try {
                    hostActivity.startActivity(createChooser);
                } catch (Exception e) {
                    Log.e("Share2", Log.getStackTraceString(e));
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            if (resultCode == -1 && this.selectedContact != null) {
                // Action chosen for selectedContact: 0 copies, 1 dials, 2 sends a text, 3 deletes.
                // A missing extra gives -1, which matches none of them.
                int intExtra = intent.getIntExtra("DATA", -1);
                if (intExtra == 0) {
                    // A null or empty phone list does nothing, and a single number is copied at
                    // once. With several numbers, PhonesDialogFragment asks which one, and the
                    // choice returns with request code 3.
                    List phones = this.selectedContact.getPhones();
                    if (phones != null) {
                        int size = phones.size();
                        if (size != 0) {
                            if (size == 1) {
                                ClipboardHelper.copyText((String) phones.get(0));
                                ToastUtils.d(R.string.copy_success);
                            } else {
                                PhonesDialogFragment dialog = PhonesDialogFragment.newInstance(getString(R.string.copy), (ArrayList) phones);
                                dialog.setTargetFragment(this, 3);
                                dialog.show(getParentFragmentManager(), "PhonesDialogFragment");
                            }
                        }
                    }
                } else if (intExtra == 1) {
                    // Same pattern as copying, except that a single number is dialed and a choice
                    // among several returns with request code 4.
                    List phones2 = this.selectedContact.getPhones();
                    if (phones2 != null) {
                        int size2 = phones2.size();
                        if (size2 != 0) {
                            if (size2 == 1) {
                                dial((String) phones2.get(0));
                            } else {
                                PhonesDialogFragment dialog2 = PhonesDialogFragment.newInstance(getString(R.string.dial), (ArrayList) phones2);
                                dialog2.setTargetFragment(this, 4);
                                dialog2.show(getParentFragmentManager(), "PhonesDialogFragment");
                            }
                        }
                    }
                } else if (intExtra == 2) {
                    // Same pattern again: a single number gets a text at once, and a choice among
                    // several returns with request code 5.
                    List phones3 = this.selectedContact.getPhones();
                    if (phones3 != null) {
                        int size3 = phones3.size();
                        if (size3 != 0) {
                            if (size3 == 1) {
                                sendSms((String) phones3.get(0));
                            } else {
                                PhonesDialogFragment dialog3 = PhonesDialogFragment.newInstance(getString(R.string.send_text_msg), (ArrayList) phones3);
                                dialog3.setTargetFragment(this, 5);
                                dialog3.show(getParentFragmentManager(), "PhonesDialogFragment");
                            }
                        }
                    }
                } else if (intExtra == 3) {
                    // Removing at the contact's current index keeps the list and the adapter
                    // positions aligned. Setting modified makes export save the deletion first.
                    int indexOf = this.contacts.indexOf(this.selectedContact);
                    if (indexOf != -1) {
                        this.contacts.remove(indexOf);
                        this.selectedContact = null;
                        this.modified = true;
                    }
                    this.adapter.observable.notifyItemRemoved(indexOf);
                }
            }
        } else if (requestCode != 2) {
            if (requestCode != 3) {
                if (requestCode != 4) {
                    if (requestCode != 5) {
                        if (requestCode == 6 && resultCode == -1) {
                            Uri data = intent.getData();
                            // The URI picked after createExportDocument goes to ExportUriSource on
                            // RxSchedulers.io. ExportUriObserver receives the outcome on the main
                            // thread, and the stream is bound to the view's lifetime through
                            // DESTROY_VIEW.
                            new RxObservable<>(new ExportUriSource(this, data)).subscribeOn(RxSchedulers.io).observeOn(UiSchedulers.mainThread()).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe(new ExportUriObserver(this, this, data));
                        }
                    } else if (resultCode == -1) {
                        // Number chosen in the send-text dialog.
                        sendSms(intent.getStringExtra("DATA"));
                    }
                } else if (resultCode == -1) {
                    // Number chosen in the dial dialog.
                    dial(intent.getStringExtra("DATA"));
                }
            } else if (resultCode == -1) {
                // Number chosen in the copy dialog.
                ClipboardHelper.copyText(intent.getStringExtra("DATA"));
                ToastUtils.d(R.string.copy_success);
            }
        } else {
            View view = this.bottomLayout;
            if (view != null) {
                // Posted 100 ms later whatever the result, but only while the bottom layout is
                // still bound; unbind sets it to null.
                view.postDelayed(new VCardFragmentRunnable(this, 0), 100L);
            }
            if (resultCode == -1) {
                String stringExtra = intent.getStringExtra("DATA");
                ArrayList arrayList = this.contacts;
                // Skipped before contacts exist or when the query is unchanged. Otherwise every
                // contact is reset, the binder registered for ContactItem takes the new prefix,
                // and all rows are redrawn.
                if (arrayList != null && !TextUtils.equals(this.query, stringExtra)) {
                    this.query = stringExtra;
                    this.modified = true;
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ((ContactItem) it.next()).reset();
                    }
                    BinderPool binderPool = this.adapter.binderPool;
                    ((VCardViewBinder) binderPool.getBinder(binderPool.firstIndexOf(ContactItem.class))).namePrefix = stringExtra;
                    this.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Opens a messaging app addressed to the number, with a null sms_body extra. Encoding works as
     * in dial and keeps the smsto URI valid.
     */
    public final void sendSms(String number) {
        Uri uri = Uri.parse("smsto:" + Uri.encode(number));
        Intent intent = new Intent("android.intent.action.SENDTO", uri).putExtra("sms_body", (String) null).addFlags(268435456);
        IntentLauncher.start(context, intent);
    }

    @Override
    public final BaseTask createTask() {
        return new FragmentTask(this) {
            @Override
            public final void onComplete() {
                hideProgress();
                VCardFragment vCardFragment = VCardFragment.this;
                vCardFragment.modified = false;
                vCardFragment.contacts.clear();
                ArrayList arrayList = VCardFragment.this.contacts;
                Pair pair = VCardFragment.this.parseResult;
                Objects.requireNonNull(pair);
                arrayList.addAll((Collection) pair.second);
                VCardFragment.this.adapter.notifyDataSetChanged();
                VCardFragment.this.layoutManager.w0(0);
                VCardFragment vCardFragment2 = VCardFragment.this;
                vCardFragment2.toolbar.setTitle(vCardFragment2.requireContext().getString(R.string.parse_result_with_amount, new Object[]{Integer.valueOf(vCardFragment2.contacts.size())}));
            }
        };
    }

    @Override
    public final String getQuery() {
        return this.query;
    }

    @Override
    public final boolean isInsertPlus() {
        return insertPlus;
    }
}
