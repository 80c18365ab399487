/*
 * Extends the file-picking fragment with a slot for the shown result and a presenter. onCreate
 * builds the presenter. The callback from createCallback moves each finished parse out of result
 * into parseResult before telling the presenter, so the presenter reads parseResult. exportFile
 * shares a vCard file with a viewer app through the app's FileProvider.
 */
package com.welsavex.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The base of a screen that shows parsed contacts and can pick and parse another file (the
 * select-file fragment). parseResult pairs the vCard file of the shown contacts (first) with the
 * contact list (second); the presenter hears when a newly parsed file has been put there.
 */
public abstract class ParsedContactsFragment extends BaseSelectFileFragment {
    public Pair parseResult;
    public boolean fitsSystemWindows = true;
    public EventListener presenter;

    public abstract EventListener createPresenter();

    public String getNamePrefix() {
        // Defaults for subclasses to override: null here and false below.
        return null;
    }

    public boolean isInsertPlus() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists only from onCreate on, and the completion below calls it, so a
        // parse must not finish before onCreate.
        presenter = createPresenter();
    }

    /**
     * A newly parsed file replaces the shown result.
     */
    @Override
    public FileCallback createCallback() {
        return new FragmentFileCallback(this) {
            @Override
            public void onComplete() {
                // super runs first. Then result is cleared after the copy, so the next parse
                // starts from null and the old pair lives only in parseResult.
                super.onComplete();
                parseResult = result;
                result = null;
                presenter.onComplete();
            }
        };
    }

    /**
     * Hands the vCard file to the phone's contacts app, which offers to import it.
     */
    public void exportFile(File file) {
        // The authority must match a FileProvider declared with this package name plus
        // ".fileprovider", or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "text/x-vcard");
        // Without this read grant the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!AppMarketUtils.startActivity(requireContext(), intent)) {
            ToastHelper.showError();
        }
    }
}
