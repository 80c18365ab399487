/*
 * Loads a content URI fully into memory when called and turns the bytes into whatever its mode
 * asks for. A failure to open maps to ParseException(6), and an empty text-based result to
 * ParseException(3). Other IOExceptions propagate. Since it runs as a Callable, the caller picks
 * the thread.
 */
package com.welsavex.base;

import android.content.Context;
import android.net.Uri;

import com.blankj.utilcode.util.ConvertUtils;
import com.welsavex.vcard.main.exception.ParseException;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads a picked file. Mode 0 (the workbook constructor) gives its bytes for the XLSX reader;
 * mode 1 parses legacy Excel, mode 2 CSV/TXT in its detected charset and mode 3 vCard, each
 * giving the list of ContactRecord. A missing file fails with ParseException(6), a file with no
 * contacts with ParseException(3).
 */
public final class TableSource implements Callable<Object> {
    public final Context context;
    public final Uri uri;
    public final int mode;
    public final WorkbookHolder workbook;

    public TableSource(WorkbookHolder workbook, Context context, Uri uri) {
        this.workbook = workbook;
        this.context = context;
        this.uri = uri;
        // The workbook constructor always reads in mode 0.
        this.mode = 0;
    }

    public TableSource(Context context, Uri uri, int mode) {
        this.workbook = null;
        this.context = context;
        this.uri = uri;
        this.mode = mode;
    }

    @Override
    public Object call() throws IOException {
        byte[] bytes;
        // try-with-resources skips closing a null stream, so throwing on null inside the block is
        // fine.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) throw new ParseException(6);
            bytes = ConvertUtils.inputStream2Bytes(in);
        } catch (FileNotFoundException e) {
            throw new ParseException(6);
        }
        // Mode 1 returns the Excel list without the empty check that the text modes get.
        switch (mode) {
            case 0:
                return bytes;
            case 1:
                return ByteCodec.parseExcel(new ByteArrayInputStream(bytes));
            // Every mode other than 0 and 1 reaches here. Only mode 3 reads vCard; all others read
            // CSV.
            default:
                // Without a verdict (e.g. plain ASCII) the text is read as UTF-8.
                String charset = UniversalDetector.detectCharset(new ByteArrayInputStream(bytes));
                if (charset == null) charset = "UTF-8";
                // If the detected charset name is unsupported, this throws
                // UnsupportedEncodingException, which leaves call as an IOException.
                String text = new String(bytes, charset);
                // A byte order mark is no part of the first header or line.
                if (text.startsWith("\uFEFF")) text = text.substring(1);
                // The CSV text is re-encoded as UTF-8, so the CSV parser always gets UTF-8
                // whatever the file's own charset.
                List list = mode == 3 ? VCardReader.read(text)
                        : ByteCodec.parseCsv(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), "UTF-8");
                if (list.isEmpty()) throw new ParseException(3);
                return list;
        }
    }
}
