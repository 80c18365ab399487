/*
 * Puts several RxJava callbacks for the vCard screens in one object, with owner and payload cast
 * differently in each method. subscribe copies a shared file into private storage and emits it,
 * and apply pairs picked records with a .vcf target file. run writes either an Excel export to a
 * uri or a vCard file, and accept asks the media scanner to index a uri's path. Only run reads
 * kind; subscribe, apply and accept each serve one task whatever kind holds.
 */
package com.welsavex.base;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.welsavex.vcard.main.activity.ExportExcelActivity;
import com.welsavex.vcard.main.activity.GuideActivity;
import com.welsavex.vcard.main.activity.ImportIntentActivity;
import com.welsavex.vcard.main.exception.ParseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import com.blankj.utilcode.util.FileIOUtils;

import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class TaskDispatcher implements Function<Object, Object>, MaybeOnSubscribe<Object>, Action, Consumer<Object> {
    /**
     * Only run reads this, with 0 choosing the Excel export and any other value the vCard write;
     * apply's switch has just a default branch.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    public TaskDispatcher(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    // Copies the shared content into the app's files dir and reports the copy, or completes empty.
    @Override
    public void subscribe(MaybeEmitter<Object> emitter) throws IOException {
        ImportIntentActivity activity = (ImportIntentActivity) this.owner;
        Intent intent = (Intent) this.payload;
        Uri data = intent.getData();
        if (data == null) throw new ParseException(2);

        // A MIME type, when present, decides the extension by itself, and an unknown type fails
        // with ParseException(2) without trying the path. Only the first four entries of the
        // format tables are checked.
        String type = intent.getType();
        String extension = null;
        if (type != null) {
            String[] mimeTypes = ImportFormats.MIME_TYPES;

            for (int i = 0; i < 4; i++) {
                if (type.equals(mimeTypes[i])) {
                    extension = ImportFormats.EXTENSIONS[i];
                    break;
                }
            }

        } else {
            // With no MIME type, the ending of the lowercased path picks the extension, so an
            // upper-case file ending still matches a lower-case table entry.
            String lowerPath = data.getPath();
            if (lowerPath == null) throw new ParseException(2);

            lowerPath = lowerPath.toLowerCase();

            String[] extensions = ImportFormats.EXTENSIONS;

            for (int i = 0; i < 4; i++) {
                String candidate = extensions[i];
                if (lowerPath.endsWith(candidate)) {
                    extension = candidate;
                    break;
                }
            }
        }

        if (extension == null) throw new ParseException(2);

        File importDir = activity.getFilesDir();
        File imported = null;
        boolean isOk;
        // If the files dir is missing and cannot be created, imported stays null and the Maybe
        // completes empty.
        if (importDir.exists() || importDir.mkdirs()) {
            // The copy is always named "import" plus the extension, so a later import of the same
            // format replaces the earlier file.
            File target = new File(importDir, "import" + extension);

            InputStream inputStream = activity.getContentResolver().openInputStream(data);
            // If copying throws, the stream is closed, any close error is added as suppressed, and
            // the original error is rethrown. Otherwise the stream is closed whether or not the
            // write succeeded.
            try {
                isOk = FileIOUtils.writeFileFromIS(target, inputStream);
            } catch (Throwable th) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                }
                throw th;
            }

            if (isOk) {
                if (inputStream != null) {
                    inputStream.close();
                }
                imported = target;
            } else if (inputStream != null) {
                inputStream.close();
            }
        }

        // At most one terminal signal reaches the observer, and none after disposal.
        if (imported != null) {
            emitter.onSuccess(imported);
        } else {
            emitter.onComplete();
        }
    }

    /**
     * kind 4 builds the export target file for a picked uri. (The event-store batch loading this
     * class also did is used nowhere in the app and was dropped.)
     */
    @Override
    public Object apply(Object input) {
        switch (this.kind) {
            default:
                BaseSelectFileFragment fragment = (BaseSelectFileFragment) this.owner;
                Uri uri = (Uri) this.payload;
                List records = (List) input;

                Context context = fragment.requireContext();
                // From Android N on, the internal files dir is used. Earlier versions use the
                // external documents dir, which can be null and then puts a null file in the pair.
                File directory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? context.getFilesDir() : context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                File exportFile;
                if (directory == null) {
                    exportFile = null;
                } else {
                    String name = null;
                    boolean named = false;
                    // Prefer the provider's display name, then the last path segment, then a timestamp.
                    if ("content".equals(uri.getScheme())) {
                        // Queries the provider for _display_name, and a missing or empty name
                        // leaves named false so the path fallback runs.
                        Cursor nameCursor = fragment.requireContext().getContentResolver().query(uri, null, null, null, null);
                        if (nameCursor != null) {
                            try {
                                if (nameCursor.moveToFirst()) {
                                    int columnIndex = nameCursor.getColumnIndex("_display_name");
                                    if (columnIndex != -1) {
                                        String displayName = nameCursor.getString(columnIndex);
                                        if (!TextUtils.isEmpty(displayName)) {
                                            name = BaseSelectFileFragment.toFileBaseName(displayName);
                                            named = true;
                                        }
                                    }
                                }
                            } catch (Throwable th) {
                                // The cursor is closed before the error is rethrown, with any
                                // close error attached as suppressed.
                                try {
                                    nameCursor.close();
                                } catch (Throwable closeError) {
                                    th.addSuppressed(closeError);
                                }
                                throw th;
                            }
                            nameCursor.close();
                        }
                    }
                    // The name falls back to the text after the last '/', or to
                    // System.currentTimeMillis() when the path is null or has no '/'. For example,
                    // path "/a/b" uses the base name of "b", and ".vcf" is appended.
                    if (!named) {
                        String path = uri.getPath();
                        int lastIndexOf;
                        if (path != null && (lastIndexOf = path.lastIndexOf('/')) != -1) {
                            name = BaseSelectFileFragment.toFileBaseName(path.substring(lastIndexOf + 1));
                        } else {
                            name = String.valueOf(System.currentTimeMillis());
                        }
                    }
                    exportFile = new File(directory, name + ".vcf");
                }

                return new Pair<>(exportFile, records);
        }
    }

    @Override
    public void run() throws IOException {
        switch (this.kind) {
            case 0:
                ExportExcelActivity activity = (ExportExcelActivity) this.owner;
                Uri uri = (Uri) this.payload;
                List recordList = activity.exportItems;

                // The stream is closed after a successful export. On failure it is closed first,
                // with close errors suppressed, and the original error is rethrown.
                OutputStream outputStream = AppContext.get().getContentResolver().openOutputStream(uri);
                try {
                    VcfWriter.exportContactsToExcel(recordList, outputStream);
                } catch (Throwable th) {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Throwable closeError) {
                            th.addSuppressed(closeError);
                        }
                    }
                    throw th;
                }
                outputStream.close();
                return;
            default:
                VcardFragment fragment = (VcardFragment) this.owner;
                File target = (File) this.payload;
                // The contacts come from the second half of the fragment's parse result and are
                // written with its name prefix and insertPlus setting.
                List contacts = (List) fragment.parseResult.second;

                ContactFileWriter.writeVcard(target, contacts, fragment.namePrefix, fragment.insertPlus);
                return;
        }
    }

    @Override
    public void accept(Object value) {
        // The emitted value is ignored. Only the payload uri's path goes to the scanner, with no
        // MIME types and no completion callback.
        GuideActivity activity = (GuideActivity) this.owner;
        String[] paths = {((Uri) this.payload).getPath()};
        MediaScannerConnection.scanFile(activity, paths, null, null);
    }
}
