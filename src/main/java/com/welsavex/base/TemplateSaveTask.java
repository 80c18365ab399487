/*
 * Copies a raw resource to a chosen URI in 8 KB chunks when called, then returns the URI so a
 * following step can use the saved location. Both streams close through try-with-resources even
 * when a read or write fails, and any failure leaves call as an exception.
 */
package com.welsavex.base;

import android.content.Context;
import android.net.Uri;

import com.welsavex.vcard.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Kind 0: copies the Excel template that ships in res/raw (a header row the parser accepts) to
 * the URI the user picked, and returns that URI.
 */
public final class TemplateSaveTask implements Callable<Object> {
    public final Context context;
    public final Uri uri;
    public final int kind;

    public TemplateSaveTask(Context context, Uri uri, int kind) {
        this.context = context;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        try (InputStream in = context.getResources().openRawResource(R.raw.excel_template);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the resource. Each write uses the count just read, so
            // a short last chunk is not padded.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return uri;
    }
}
