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
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Each instance plays one role chosen by kind. owner and payload are cast to the types that role
 * expects, so a mismatched kind fails with ClassCastException.
 */
public final class TaskDispatcher implements GuardedSection, ValueFilter, Mapper, MaybeOnSubscribe<Object>, ThrowingAction, Consumer<Object> {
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
        int mode = ImportIntentActivity.DEFAULT_MODE;
        Uri data = intent.getData();
        if (data == null) throw new ParseException(2);

        // The MIME type picks the extension when it is present. The path suffix is used only when
        // the type is null, so an unlisted type fails even if the path ends in a known extension.
        String type = intent.getType();
        String extension = null;
        if (type != null) {
            String[] mimeTypes = ImportFormats.MIME_TYPES;

            // Only the first four entries of the format tables are checked.
            for (int i2 = 0; i2 < 4; i2++) {
                if (type.equals(mimeTypes[i2])) {
                    extension = ImportFormats.EXTENSIONS[i2];
                    break;
                }
            }

        } else {
            String lowerPath = data.getPath();
            if (lowerPath == null) throw new ParseException(2);

            // The path is lowercased before matching, so only lowercase entries in the extension
            // table can match.
            lowerPath = lowerPath.toLowerCase();

            String[] extensions = ImportFormats.EXTENSIONS;

            for (int i3 = 0; i3 < 4; i3++) {
                String candidate = extensions[i3];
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
        // If the files dir can't be created, nothing is copied and the emitter completes empty
        // instead of failing.
        if (importDir.exists() || importDir.mkdirs()) {
            // The name is fixed, so each import overwrites the previous copy with the same
            // extension.
            File target = new File(importDir, "import" + extension);

            InputStream inputStream = activity.getContentResolver().openInputStream(data);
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

            // A false copy result also completes empty rather than signaling an error.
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
     * kind 4 builds the export target file for a picked uri. Any other kind loads a batch of
     * events with their metadata.
     */
    @Override
    public Object apply(Object input) {
        switch (this.kind) {
            case 4:
                AdRequestBuilder request = (AdRequestBuilder) this.owner;
                Uri uri = (Uri) this.payload;
                List recordList2 = (List) input;

                Context context2 = request.requireContext();
                // getExternalFilesDir returns null when external storage is unavailable. The pair
                // then carries a null file.
                File directory = Build.VERSION.SDK_INT >= 24 ? context2.getFilesDir() : context2.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                File exportFile;
                if (directory == null) {
                    exportFile = null;
                } else {
                    StringBuilder nameBuilder = new StringBuilder();
                    String name = null;
                    boolean named = false;
                    // Prefer the provider's display name, then the last path segment, then a timestamp.
                    if ("content".equals(uri.getScheme())) {
                        Cursor nameCursor = request.requireContext().getContentResolver().query(uri, null, null, null, null);
                        if (nameCursor != null) {
                            try {
                                if (nameCursor.moveToFirst()) {
                                    int columnIndex = nameCursor.getColumnIndex("_display_name");
                                    if (columnIndex != -1) {
                                        String displayName = nameCursor.getString(columnIndex);
                                        if (!TextUtils.isEmpty(displayName)) {
                                            name = AdRequestBuilder.toFileBaseName(displayName);
                                            named = true;
                                        }
                                    }
                                }
                            } catch (Throwable th) {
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
                    if (!named) {
                        String path = uri.getPath();
                        int lastIndexOf;
                        if (path != null && (lastIndexOf = path.lastIndexOf('/')) != -1) {
                            name = AdRequestBuilder.toFileBaseName(path.substring(lastIndexOf + 1));
                        } else {
                            // A timestamp is used only when the uri has no path or the path has no
                            // '/'.
                            name = String.valueOf(System.currentTimeMillis());
                        }
                    }
                    exportFile = new File(directory, OutlineUtil.appendPair(name, ".vcf", nameBuilder));
                }

                return new Pair<>(exportFile, recordList2);
            default:
                EventDatabase dbHelper = (EventDatabase) this.owner;
                EventQuery query = (EventQuery) this.payload;
                SQLiteDatabase db = (SQLiteDatabase) input;
                QueryLimit limit = dbHelper.config;
                // The query's own priority fills the batch first, and the remaining slots go to
                // the other priorities in enum order. With batchSize 100 and 60 loaded, the next
                // priority may add up to 40, and the loop stops once the batch is full.
                ArrayList<EventRecord> list = dbHelper.loadEvents(db, query, limit.batchSize);

                for (EventPriority priority : EventPriority.values()) {
                    // We've already done the full priority.
                    if (priority == query.priority) continue;
                    int limit2 = limit.batchSize - list.size();
                    if (limit2 <= 0) break;

                    EventQueryBuilder builder = EventQuery.builder();
                    builder.setBackendName(query.backendName);
                    if (priority == null) throw new NullPointerException("Null priority");

                    builder.priority = priority;
                    builder.extras = query.extras;
                    list.addAll(dbHelper.loadEvents(db, builder.build(), limit2));
                }

                HashMap<Long, Set<EventMetadata>> map = new HashMap<>();
                // For ids 3 and 7 the clause is "event_id IN (3,7)". An empty list yields
                // "event_id IN ()", which SQLite accepts and which matches nothing.
                StringBuilder supplier = new StringBuilder("event_id IN (");
                for (int i2 = 0; i2 < list.size(); i2++) {
                    supplier.append(list.get(i2).id);
                    if (i2 < list.size() - 1) supplier.append(',');
                }
                supplier.append(')');

                Cursor cursor = db.query("event_metadata", new String[]{"event_id", "name", "value"}, supplier.toString(), null, null, null, null);
                try {
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        // Metadata rows are grouped per event id.
                        Set<EventMetadata> metadataSet = (Set<EventMetadata>) map.get(id);

                        if (metadataSet == null) {
                            metadataSet = new HashSet<>();
                            map.put(id, metadataSet);
                        }
                        metadataSet.add(new EventMetadata(cursor.getString(1), cursor.getString(2)));
                    }
                } finally {
                    cursor.close();
                }

                ListIterator<EventRecord> iterator = list.listIterator();
                while (iterator.hasNext()) {
                    EventRecord record = iterator.next();
                    long id = record.id;

                    // Events with no metadata rows keep their original record.
                    if (!map.containsKey(id)) continue;
                    MetadataWriter builer = record.event.toBuilder();
                    for (EventMetadata rawSnapshot : (Set<EventMetadata>) map.get(id)) {
                        builer.addMetadata(rawSnapshot.name, rawSnapshot.value);
                    }
                    EventQuery acceptedIds = record.query;
                    EventSnapshot snapshot = builer.build();
                    // Each record is replaced in place, so the list keeps its order and each
                    // record keeps its id and query.
                    iterator.set(new EventRecord(id, acceptedIds, snapshot));
                }
                return list;
        }
    }

    /**
     * kind 6 deletes events by id. Other kinds record each failed event as dropped.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 6:
                EventStore uploader = (EventStore) this.owner;
                Iterable<Long> ids = (Iterable<Long>) this.payload;
                EventDatabase dbStore = (EventDatabase) uploader.store;

                // An empty id set runs no statement.
                if (ids.iterator().hasNext()) {
                    String compileStatement = "DELETE FROM events WHERE " + "_id" + " in " + EventDatabase.toInClause(ids);

                    dbStore.getDatabase().compileStatement(compileStatement).execute();
                }
                return null;
            default:
                EventStore uploader2 = (EventStore) this.owner;
                HashMap<String, Integer> failedEventIdWithReason2 = (HashMap<String, Integer>) this.payload;

                for (Map.Entry<String, Integer> entry : failedEventIdWithReason2.entrySet()) {
                    HealthCounter droppedEventsCounter3 = uploader2.metricsCounter;
                    // Every entry is recorded with the same PayloadError, and only the reason code
                    // varies.
                    long reason = (long) entry.getValue().intValue();
                    PayloadError payloadError = PayloadError.INVALID_PAYLOD;
                    String event3 = entry.getKey();
                    ((EventDatabase) droppedEventsCounter3).recordDropped(reason, payloadError, event3);
                }
                return null;
        }
    }

    /**
     * kind 0 writes the activity's export items to the uri. Other kinds write the export pair's
     * contacts to the payload file.
     */
    @Override
    public void run() throws IOException {
        switch (this.kind) {
            case 0:
                ExportExcelActivity activity = (ExportExcelActivity) this.owner;
                Uri uri = (Uri) this.payload;
                List recordList = activity.exportItems;

                OutputStream outputStream = FileUtils.getAppContext().getContentResolver().openOutputStream(uri);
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
                ExportTask exportTask = (ExportTask) this.owner;
                File target = (File) this.payload;
                List contacts = (List) exportTask.exportPair.second;

                ContactFileWriter.writeContacts(target, contacts, exportTask.exportOptions, exportTask.exportMode);
                return;
        }
    }

    @Override
    public boolean test(Object obj) {
        // Returns true when the owner comparator ranks obj at or after payload.
        return ((OrderComparator) this.owner).compare(obj, this.payload) >= 0;
    }

    /**
     * The accepted value is ignored. The media scanner is asked to index the file at the payload
     * uri's path so other apps can see it.
     */
    @Override
    public void accept(Object obj) {
        GuideActivity activity = (GuideActivity) this.owner;
        String[] paths = {((Uri) this.payload).getPath()};
        int mode = GuideActivity.DEFAULT_MODE;
        MediaScannerConnection.scanFile(activity, paths, null, null);
    }
}
