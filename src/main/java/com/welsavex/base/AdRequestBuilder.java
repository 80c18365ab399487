package com.welsavex.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The base of a screen that picks contact files and shows what they hold. parseResult pairs the
 * vCard file of the parsed contacts (first) with the contact list (second); the presenter hears
 * when a new result has been put there.
 */
public abstract class AdRequestBuilder extends BaseFragment {
    public static final int REQUEST_SELECT_FILE = 1000;

    public Pair parseResult;
    public boolean fitsSystemWindows = true;
    public EventListener presenter;

    public abstract EventListener createPresenter();

    public String getSelectedPath() {
        return null;
    }

    public boolean isInsertPlus() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    /**
     * Opens the system file picker; the picked file comes back under REQUEST_SELECT_FILE.
     */
    public void selectFile() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        try {
            startActivityForResult(intent, REQUEST_SELECT_FILE);
        } catch (ActivityNotFoundException e) {
            Logger2.log(e);
            ToastHelper.showError();
        }
    }

    /**
     * Hands the vCard file to the phone's contacts app, which offers to import it.
     */
    public void exportFile(File file) {
        Uri uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "text/x-vcard");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!AppMarketUtils.startActivity(requireContext(), intent)) {
            ToastHelper.showError();
        }
    }
}
