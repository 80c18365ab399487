/*
 * Takes a contacts file through pick, type lookup and parse. selectFile opens the system document
 * picker, onActivityResult passes a good pick to processResult, and parseFile finds the MIME type
 * on an IO thread, then hands it on the main thread to an ImportTask for this fragment and URI.
 * The callback is created once and reused, and the progress dialog, cancelled flag and pickedUri
 * are shared with ImportTask and with view teardown.
 */
package com.welsavex.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import com.welsavex.vcard.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A fragment that lets the user pick a contacts file with the system picker and parses it
 * (ImportTask mode 1). On success the result is kept in {@link #result} and the callback's
 * onComplete hands it on; a failure goes to the callback's onError.
 */
public abstract class BaseSelectFileFragment extends BaseFragment {
    public static final int REQUEST_SELECT_FILE = 1001;

    /**
     * The parse result (export file, contacts) waiting to be handed over.
     */
    public Pair result;
    public FileCallback callback;
    public ProgressDialog progressDialog;
    /**
     * The last picked file, parsed again by processResult(null).
     */
    public Uri pickedUri;
    /**
     * Set once the view is gone, so a late MIME type starts no parse.
     */
    public boolean cancelled;

    public abstract FileCallback createCallback();

    public void selectFile() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // The picker accepts any type, but the MIME list from ImportFormats narrows what it
        // offers.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, ImportFormats.MIME_TYPES);
        try {
            startActivityForResult(intent, REQUEST_SELECT_FILE);
        } catch (ActivityNotFoundException e) {
            AppLogger.log(e);
            Toaster.showDefaultError();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data is ignored.
        if (requestCode == REQUEST_SELECT_FILE && resultCode == Activity.RESULT_OK && data != null) {
            processResult(data);
        }
    }

    /**
     * Parses the file the picker returned in data, or the last picked one when data is null.
     */
    public void processResult(Intent data) {
        Uri uri = data != null ? data.getData() : pickedUri;
        if (uri != null) {
            pickedUri = uri;
            parseFile(uri);
        }
    }

    /**
     * Looks up the MIME type (by the file name when the provider gives none) off the main thread,
     * then ImportTask parses the file by that type.
     */
    public void parseFile(Uri uri) {
        if (callback == null) callback = createCallback();
        // Cleared on each parse, so a fragment whose view has come back can parse again.
        cancelled = false;
        progressDialog = ProgressDialog.show(requireContext(), null, getString(R.string.parsing_file));
        Single.fromCallable(() -> {
            String type = requireContext().getContentResolver().getType(uri);
            // A missing type, or one outside the accepted list, is replaced by the type the file
            // name suggests. If the name suggests nothing, the provider's value is kept.
            if (type == null || !java.util.Arrays.asList(ImportFormats.MIME_TYPES).contains(type)) {
                String byName = ImportFormats.typeOf(uri.getPath());
                if (byName != null) type = byName;
            }
            // RxJava does not let fromCallable emit null, so an unknown type goes on as an empty
            // string.
            return type == null ? "" : type;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImportTask(this, uri));
    }

    @Override
    public void onDestroyView() {
        cancelled = true;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroyView();
    }

    /**
     * A file name without its extension, e.g. "friends.vcf" gives "friends".
     */
    public static String toFileBaseName(String name) {
        // lastIndexOf finds the last dot, so a.b.vcf gives a.b. The dot > 0 test keeps a
        // leading-dot name such as .vcf whole, and a name with no dot comes back unchanged.
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
