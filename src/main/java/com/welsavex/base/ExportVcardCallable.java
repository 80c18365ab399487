/*
 * Writes through the app's content resolver, so the uri must be one the app may write to, such as
 * a document the user picked.
 */
package com.welsavex.base;

import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Kind 2: writes the shown contacts as vCard text to a picked document, with the screen's name
 * prefix and plus setting. Returns the uri.
 */
public final class ExportVcardCallable implements Callable<Uri> {
    public final VcardFragment fragment;
    public final Uri uri;
    public final int kind;

    public ExportVcardCallable(VcardFragment fragment, Uri uri, int kind) {
        this.fragment = fragment;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public Uri call() throws Exception {
        // try-with-resources closes the stream even when writing fails.
        try (OutputStream out = AppContext.get().getContentResolver().openOutputStream(uri)) {
            // openOutputStream may return null; that case becomes a FileNotFoundException naming
            // the uri, so the caller's error path receives it.
            if (out == null) throw new FileNotFoundException(uri.toString());
            // parseResult must be non-null here; its second part is read when call runs, not when
            // the callable was made.
            ContactFileWriter.writeVcard(out, (List) fragment.parseResult.second, fragment.namePrefix, fragment.insertPlus);
        }
        return uri;
    }
}
