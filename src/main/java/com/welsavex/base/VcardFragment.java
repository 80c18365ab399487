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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsavex.vcard.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

@SuppressLint("NotifyDataSetChanged")
public class VcardFragment extends AdRequestBuilder {

    public View dividerView;
    public ViewGroup bottomLayout;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ContactsAdapter adapter;

    public ContactsHolder contactsHolder;
    public boolean dataChanged;
    public ArrayList contacts;

    public String selectedPath;
    public ContactRecord selectedContact;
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

        view.findViewById(R.id.continue_btn).setOnClickListener(new VcardClickListener(this, 0));
        view.findViewById(R.id.export_phone_btn).setOnClickListener(new VcardClickListener(this, 1));

        ImageView barView = view.findViewById(R.id.bar_view);

        Toolbar viewGroup = toolbar;
        Ut.h("viewGroup", viewGroup);
        Window window = requireActivity().getWindow();
        View decorView = window.getDecorView();
        Ut.g("getDecorView(...)", decorView);

        int i2 = barView != null ? barView.getPaddingBottom() : 0;

        fitsSystemWindows = false;
        WindowUtils.setFitsSystemWindows(window, false);
        ToolbarInsetsListener initialPadding =
                new ToolbarInsetsListener(this, decorView, viewGroup, barView, i2);
        WeakHashMap viewMap = ViewRegistry.views;
        ViewInsetsUtils.setInsetsListener(decorView, initialPadding);

        ToolbarHostActivity activity = (BaseActivity) requireActivity();
        activity.setToolbar(toolbar);
        toolbar.setNavigationOnClickListener(new IndexedClickListener(6, activity));

        toolbar.setOnMenuItemClickListener(new ContactsMenuListener(this));
        updateTitle();

        TimeUnit unit = TimeUnit.MILLISECONDS;
        ScheduleFunction dk3 = SchedulerProvider.mainThread();
        TimeUnit unit2 = TimeUnit.MILLISECONDS;

        LifecycleConverter lifecycleTransformer = AppMarketUtils.bindToLifecycle(LifecycleScopes.from(this,
                LifecycleEvent.ON_DESTROY));
        DelayedLoadAction consumer = new DelayedLoadAction(this);
        TaskChain clipboardManager = (TaskChain) lifecycleTransformer.scope;

        Objects.requireNonNull(unit, "unit is null");
        try {
            ScopedObserver emptyEventListener1 = new ScopedObserver(clipboardManager, consumer);
            try {
                TimerDisposable timedDebounceEventListener = new TimerDisposable(0, emptyEventListener1);
                emptyEventListener1.onSubscribe(timedDebounceEventListener);
                Bi.replace(timedDebounceEventListener,
                        dk3.schedule(timedDebounceEventListener, 100L, unit2));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                ByteUtils.throwIfFatal(e);
                FileUtils.onError(e);
                NullPointerException npe = new NullPointerException(
                        "Actually not, but can't pass out an exception otherwise...");
                npe.initCause(e);
                throw npe;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            ByteUtils.throwIfFatal(e);
            FileUtils.onError(e);
            NullPointerException npe = new NullPointerException(
                    "Actually not, but can't pass out an exception otherwise...");
            npe.initCause(e);
            throw npe;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (selectedContact == null) return;
                int action = data.getIntExtra("DATA", -1);
                switch (action) {
                    case 0: {
                        List phones = selectedContact.getPhoneNumbers();
                        if (phones == null) return;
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
                                dialDialog.show(getParentFragmentManager(), "PhonesDialogFragment");
                        }
                        break;
                    }
                    case 1: {
                        List phones = selectedContact.getPhoneNumbers();
                        if (phones == null) return;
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
                                smsDialog.show(getParentFragmentManager(), "PhonesDialogFragment");
                        }
                        break;
                    }
                    case 2: {
                        List phones = selectedContact.getPhoneNumbers();
                        if (phones == null) return;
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
                                copyDialog.show(getParentFragmentManager(), "PhonesDialogFragment");
                        }
                        break;
                    }
                    case 3: {
                        ContactRecord contactRecord = selectedContact;
                        int position = contacts.indexOf(contactRecord);
                        if (position != -1) {
                            contacts.remove(position);
                            adapter.observable.notifyItemRemoved(position);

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
                String path = data.getStringExtra("DATA");
                if (contacts != null && !TextUtils.equals(selectedPath, path)) {
                    selectedPath = path;
                    dataChanged = true;
                    for (Object contact : contacts) {
                        ((ContactRecord) contact).refresh();
                    }
                    ContactsHolder holder = contactsHolder;
                    if (holder != null) holder.selectedPath = path;
                    adapter.notifyDataSetChanged();
                }
            }
            return;
        }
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
                    ExportVcardCallable exportTask = new ExportVcardCallable(this, uri, 2);
                    BaseConsumer o = new CallableSingle(2, exportTask)
                            .subscribeOn(MK.b)
                            .observeOn(SchedulerProvider.mainThread());
                    LifecycleConverter lifecycleTransformer = AppMarketUtils.bindToLifecycle(LifecycleScopes.from(this,
                            LifecycleEvent.ON_DESTROY));

                    ExportResultObserver d = new ExportResultObserver(this,
                            requireContext(), uri);

                    TaskChain clipboardManager = (TaskChain) lifecycleTransformer.scope;
                    try {
                        o.subscribe(new Vcard(clipboardManager, d));
                    } catch (NullPointerException e2) {
                        throw e2;
                    } catch (Throwable th2) {
                        ByteUtils.throwIfFatal(th2);
                        NullPointerException npe = new NullPointerException("subscribeActual failed");
                        npe.initCause(th2);
                        throw npe;
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        parseResult = BaseConsumer.lastParseResult;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.vcard, menu);
        MenuItem mi = menu.findItem(R.id.action_insert_plus);
        if (insertPlus) {
            mi.setTitle(R.string.remove_plus_sign);
        } else {
            mi.setTitle(R.string.insert_plus_sign);
        }
    }

    @Override
    public final String getSelectedPath() {
        return selectedPath;
    }

    @Override
    public final boolean isInsertPlus() {
        return insertPlus;
    }

    public final void dialNumber(String number) {
        Uri uri = Uri.parse("" + Uri.encode(number));
        Intent intent = new Intent(Intent.ACTION_DIAL, uri)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppMarketUtils.startActivity(requireContext(), intent);
    }

    public final void sendSms(String number) {
        Uri uri = Uri.parse("smsto:" + Uri.encode(number));
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", (String) null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppMarketUtils.startActivity(requireContext(), intent);
    }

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
            SimpleDateFormat sdf = new SimpleDateFormat("", Locale.getDefault());
            long currentTimeMillis = System.currentTimeMillis();
            int fExportVcfSuffixCnt = ExportCounter.count;
            String dateStr = sdf.format(new Date(currentTimeMillis));
            String fileName = FileUtils.getApp().getString(R.string.export_vcf_file_format,
                    dateStr);
            intent.putExtra(Intent.EXTRA_TITLE, fileName);
            intent.setType("text/x-vcard");
            startActivityForResult(intent, 6);
        } catch (Exception e) {
            Logger2.log(e);
            ToastHelper.showError();
        }
    }

    public final void shareFile(File file) {
        ToolbarHostActivity activity = hostActivity;
        String fileType = "*/*";
        Uri contentUri = BaseConsumer.getUriForFile(hostContext, file);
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
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.d("Share2", "Share uri: " + contentUri.toString());
        Intent intent2 = Intent.createChooser(intent, shareTip == null ? "" : shareTip);
        if (intent2.resolveActivity(activity.getPackageManager()) == null) return;
        try {
            activity.startActivity(intent2);
        } catch (Exception e) {
            Log.e("Share2", Log.getStackTraceString(e));
        }
    }
}
