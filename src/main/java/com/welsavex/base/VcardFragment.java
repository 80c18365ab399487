/*
 * Shows the contacts parsed from a vCard in a list under a toolbar laid out behind the system
 * bars, and lets the user dial, text, copy, delete, rename by prefix, export or share them. The
 * parse result is taken from BaseConsumer.lastParseResult in onCreate, and the toolbar title
 * counts its list. Choices come back through onActivityResult by request code: 1 for a per-contact
 * action, 2 for a new name prefix, 3 to 5 for a number picked in PhonesDialogFragment, and 6 for
 * the export target. A contact action on several numbers opens that dialog, whose answer returns
 * under 3, 4 or 5.
 */
package com.welsavex.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsavex.vcard.R;
import com.welsavex.vcard.main.binder.VCardViewBinder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import static autodispose2.AutoDispose.autoDisposable;
import static autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider.from;

@SuppressLint("NotifyDataSetChanged")
public class VcardFragment extends ParsedContactsFragment {

    public View dividerView;
    public ViewGroup bottomLayout;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ContactsAdapter adapter;

    /**
     * Receives the new name prefix alongside namePrefix when it changes; it may be null.
     */
    public VCardViewBinder contactsHolder;
    /**
     * Set when a contact is removed or the name prefix changes.
     */
    public boolean dataChanged;
    /**
     * Holds ContactRecord items in display order, so an index here is the adapter position
     * notified on removal.
     */
    public ArrayList contacts;

    public String namePrefix;
    /**
     * Contact that the request-code-1 actions apply to; those actions do nothing while it is null.
     */
    public ContactRecord selectedContact;
    /**
     * Chooses between the insert and remove plus-sign menu titles.
     */
    public boolean insertPlus;

    @Override
    public final int getLayoutId() {
        return R.layout.vcard_fragment;
    }

    @Override
    public final EventListener createPresenter() {
        return new VcardFragmentObserver(this, this, 1);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recycler_view);

        bottomLayout = view.findViewById(R.id.bottom_layout);
        dividerView = view.findViewById(R.id.divider);

        // One listener class serves both buttons, told apart by its second argument.
        view.findViewById(R.id.continue_btn).setOnClickListener(new VcardClickListener(this, 0));
        view.findViewById(R.id.export_phone_btn).setOnClickListener(new VcardClickListener(this, 1));

        ImageView barView = view.findViewById(R.id.bar_view);

        Window window = requireActivity().getWindow();
        View decorView = window.getDecorView();

        // The bar view's bottom padding is read before the insets listener is set, so the listener
        // gets the unaltered value; it is 0 when the layout has no bar view.
        int barPaddingBottom = barView != null ? barView.getPaddingBottom() : 0;

        fitsSystemWindows = false;
        // With fitsSystemWindows off and these flags set, content extends under the system bars,
        // and the listener receives the toolbar, the bar view and the original padding to react to
        // the insets.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        ToolbarInsetsListener insetsListener =
                new ToolbarInsetsListener(this, decorView, toolbar, barView, barPaddingBottom);
        ViewCompat.setOnApplyWindowInsetsListener(decorView, insetsListener);

        // The title is set first, so the action bar keeps it instead of the activity's label.
        updateTitle();
        BaseActivity activity = (BaseActivity) requireActivity();
        // The cast requires the host activity to be a BaseActivity.
        activity.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());

        toolbar.setOnMenuItemClickListener(new ContactsMenuListener(this));

        // Defers DelayedLoadAction by 100 ms on the main thread; the ON_DESTROY scope disposes the
        // timer, so the action does not run after the fragment is destroyed.
        Completable.timer(100L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .to(autoDisposable(from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DelayedLoadAction(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 carries an action index in the DATA extra: 0 dials, 1 texts, 2 copies a number
        // and 3 removes the contact; -1 or any other value does nothing.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (selectedContact == null) return;
                int action = data.getIntExtra("DATA", -1);
                switch (action) {
                    case 0: {
                        List phones = selectedContact.getPhoneNumbers();
                        if (phones == null) return;
                        // No numbers does nothing, one number is dialed directly, and two or more
                        // open a picker whose choice returns as request code 4.
                        switch (phones.size()) {
                            case 0:
                                break;
                            case 1:
                                dialNumber((String) phones.get(0));
                                break;
                            default:
                                PhonesDialogFragment dialDialog =
                                        PhonesDialogFragment.newInstance(getString(R.string.dial), (ArrayList) phones);
                                dialDialog.setRequestTarget(4, this);
                                dialDialog.show(requireFragmentManager(), "PhonesDialogFragment");
                        }
                        break;
                    }
                    case 1: {
                        List phones = selectedContact.getPhoneNumbers();
                        if (phones == null) return;
                        // Same split as dialing, with the picker's choice returning as request
                        // code 5.
                        switch (phones.size()) {
                            case 0:
                                break;
                            case 1:
                                sendSms((String) phones.get(0));
                                break;
                            default:
                                PhonesDialogFragment smsDialog =
                                        PhonesDialogFragment.newInstance(getString(R.string.send_text_msg),
                                                (ArrayList) phones);
                                smsDialog.setRequestTarget(5, this);
                                smsDialog.show(requireFragmentManager(), "PhonesDialogFragment");
                        }
                        break;
                    }
                    case 2: {
                        List phones = selectedContact.getPhoneNumbers();
                        if (phones == null) return;
                        // Same split again, with a single number copied at once and a picked one
                        // returning as request code 3.
                        switch (phones.size()) {
                            case 0:
                                break;
                            case 1:
                                ClipboardHelper.copy((String) phones.get(0));
                                ToastHelper.show(R.string.vv_copy_success);
                                break;
                            default:
                                PhonesDialogFragment copyDialog =
                                        PhonesDialogFragment.newInstance(getString(R.string.vv_copy),
                                                (ArrayList) phones);
                                copyDialog.setRequestTarget(3, this);
                                copyDialog.show(requireFragmentManager(), "PhonesDialogFragment");
                        }
                        break;
                    }
                    case 3: {
                        ContactRecord contactRecord = selectedContact;
                        // indexOf matches by equals; -1 means the record is no longer shown, so
                        // nothing changes.
                        int position = contacts.indexOf(contactRecord);
                        if (position != -1) {
                            contacts.remove(position);
                            adapter.notifyItemRemoved(position);

                            // The record is also dropped from the parse result's list because
                            // updateTitle counts that list; removing one of 5 contacts turns the
                            // title count into 4.
                            if (parseResult != null) {
                                List results =
                                        (List) parseResult.second;

                                if (results != null) {
                                    results.remove(contactRecord);
                                }
                            }
                            updateTitle();
                            dataChanged = true;
                        }
                        break;
                    }
                }
            }
            return;
        }
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                String prefix = data.getStringExtra("DATA");
                // Nothing changes before contacts are loaded or when the prefix is unchanged;
                // TextUtils.equals also treats two nulls as equal.
                if (contacts != null && !TextUtils.equals(namePrefix, prefix)) {
                    namePrefix = prefix;
                    dataChanged = true;
                    // Every record is refreshed before notifyDataSetChanged rebinds all rows.
                    for (Object contact : contacts) {
                        ((ContactRecord) contact).refresh();
                    }
                    VCardViewBinder holder = contactsHolder;
                    if (holder != null) holder.namePrefix = prefix;
                    adapter.notifyDataSetChanged();
                }
            }
            return;
        }
        // Codes 3, 4 and 5 each carry one number picked in PhonesDialogFragment and copy, dial or
        // text it respectively; null or empty values are ignored.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                String str = data.getStringExtra("DATA");
                if (str != null && !str.isEmpty()) {
                    ClipboardHelper.copy(str);
                    ToastHelper.show(R.string.vv_copy_success);
                }
            }
            return;
        }
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                String str = data.getStringExtra("DATA");
                if (str != null && !str.isEmpty()) {
                    dialNumber(str);
                }
            }
            return;
        }
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                String str = data.getStringExtra("DATA");
                if (str != null && !str.isEmpty()) {
                   sendSms(str);
                }
            }
            return;
        }
        if (requestCode == 6) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                if (uri != null) {
                    // ExportVcardCallable runs on the io scheduler with the URI chosen in
                    // exportVcf; its result reaches ExportResultObserver on the main thread, and
                    // the subscription ends at ON_DESTROY.
                    ExportVcardCallable exportTask = new ExportVcardCallable(this, uri, 2);
                    Single.fromCallable(exportTask).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .to(autoDisposable(from(this, Lifecycle.Event.ON_DESTROY)))
                            .subscribe(new ExportResultObserver(this, requireContext(), uri));
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
        // The parse result is read from a static field, so it is whatever BaseConsumer stored last
        // when this fragment is created.
        parseResult = BaseConsumer.lastParseResult;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.vcard, menu);
        MenuItem mi = menu.findItem(R.id.action_insert_plus);
        // The title reflects insertPlus only at the moment the menu is built.
        if (insertPlus) {
            mi.setTitle(R.string.remove_plus_sign);
        } else {
            mi.setTitle(R.string.insert_plus_sign);
        }
    }

    @Override
    public final String getNamePrefix() {
        return namePrefix;
    }

    @Override
    public final boolean isInsertPlus() {
        return insertPlus;
    }

    public final void dialNumber(String number) {
        // Uri.encode escapes characters such as '+' and spaces, so "+1 555" becomes tel:%2B1%20555
        // and a '#' is not taken as a URI fragment; ACTION_DIAL only fills in the dialer without
        // placing a call.
        Uri uri = Uri.parse("tel:" + Uri.encode(number));
        Intent intent = new Intent(Intent.ACTION_DIAL, uri)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppMarketUtils.startActivity(requireContext(), intent);
    }

    public final void sendSms(String number) {
        Uri uri = Uri.parse("smsto:" + Uri.encode(number));
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        // A null sms_body leaves the message text empty.
        intent.putExtra("sms_body", (String) null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppMarketUtils.startActivity(requireContext(), intent);
    }

    /**
     * Needs toolbar to be bound, so it must run after onViewCreated has found it; a list of 12
     * entries gives the amount title with 12, and an empty list gives the plain title.
     */
    public final void updateTitle() {
        if (parseResult != null) {
            int count = ((List) parseResult.second).size();
            if (count > 0) {
                toolbar.setTitle(
                        getResources().getString(R.string.parse_result_with_amount, count));
            } else {
                toolbar.setTitle(R.string.contacts_book);
            }
        } else {
            toolbar.setTitle(R.string.contacts_book);
        }
    }

    public final void exportVcf() {
        try {
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // The pattern gives year-month-day, an underscore, then hours, minutes and seconds, so
            // the name contains no colons.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.getDefault());
            long currentTimeMillis = System.currentTimeMillis();
            String dateStr = sdf.format(new Date(currentTimeMillis));
            String fileName = requireContext().getString(R.string.export_vcf_file_format,
                    dateStr);
            intent.putExtra(Intent.EXTRA_TITLE, fileName);
            intent.setType("text/x-vcard");
            // The chosen document URI returns as request code 6; failures such as no app able to
            // create documents are logged and shown as an error toast.
            startActivityForResult(intent, 6);
        } catch (Exception e) {
            AppLogger.log(e);
            ToastHelper.showError();
        }
    }

    public final void shareFile(File file) {
        FragmentActivity activity = getActivity();
        String fileType = "*/*";
        // The authority is the package name plus .fileprovider and must match a FileProvider
        // declared for the app; getUriForFile throws IllegalArgumentException for a file outside
        // that provider's configured paths.
        Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        String shareTip = getString(R.string.share_contacts);
        if (activity == null) {
            Log.e("Share2", "activity is null.");
            return;
        }
        if (TextUtils.isEmpty(fileType)) {
            Log.e("Share2", "Share content type is empty.");
            return;
        }
        if (contentUri == null) {
            Log.e("Share2", "Share file path is null.");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (!TextUtils.isEmpty((CharSequence) null) && !TextUtils.isEmpty((CharSequence) null)) {
            intent.setComponent(new ComponentName((String) null, (String) null));
        }
        intent.setAction(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType(fileType);
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Grants the receiving app read access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.d("Share2", "Share uri: " + contentUri.toString());
        Intent chooser = Intent.createChooser(intent, shareTip == null ? "" : shareTip);
        // When no app can receive the share, the method returns without any feedback.
        if (chooser.resolveActivity(activity.getPackageManager()) == null) return;
        try {
            activity.startActivity(chooser);
        } catch (Exception e) {
            Log.e("Share2", Log.getStackTraceString(e));
        }
    }
}
