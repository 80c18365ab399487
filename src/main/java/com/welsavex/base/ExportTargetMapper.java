package com.welsavex.base;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.util.List;

import io.reactivex.rxjava3.functions.Function;

/**
 * Pairs the parsed contacts with the .vcf file they will be exported to, named after the picked
 * file. This is TaskDispatcher kind 4, which cannot join the build before the activities it also
 * serves (export, guide, import) do.
 */
public final class ExportTargetMapper implements Function<List, Pair> {
    public final BaseSelectFileFragment request;
    public final Uri uri;

    public ExportTargetMapper(BaseSelectFileFragment request, Uri uri) {
        this.request = request;
        this.uri = uri;
    }

    @Override
    public Pair apply(List recordList) {
        Context context = request.requireContext();
        // getExternalFilesDir returns null when external storage is unavailable. The pair then
        // carries a null file.
        File directory = Build.VERSION.SDK_INT >= 24 ? context.getFilesDir() : context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (directory == null) {
            return new Pair<>(null, recordList);
        }
        String name = null;
        // Prefer the provider's display name, then the last path segment, then a timestamp.
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex("_display_name");
                    if (columnIndex != -1 && !TextUtils.isEmpty(cursor.getString(columnIndex))) {
                        name = BaseSelectFileFragment.toFileBaseName(cursor.getString(columnIndex));
                    }
                }
            }
        }
        if (name == null) {
            String path = uri.getPath();
            int lastIndexOf;
            if (path != null && (lastIndexOf = path.lastIndexOf('/')) != -1) {
                name = BaseSelectFileFragment.toFileBaseName(path.substring(lastIndexOf + 1));
            } else {
                name = String.valueOf(System.currentTimeMillis());
            }
        }
        return new Pair<>(new File(directory, name + ".vcf"), recordList);
    }
}
