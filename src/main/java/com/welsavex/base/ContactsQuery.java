/*
 * Holds one contacts read's settings and the helpers that read the Data table by MIME type.
 * queryData returns every row of one type across all contacts. groupByContact then buckets those
 * rows by contact_id through a RowMapper, while readSingleValues keeps one data1 string per
 * contact. Both helpers close the cursor they consume, so a caller must not reuse it afterwards.
 * Every projection passed to them must include contact_id, because they look it up by name.
 */
package com.welsavex.base;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of one read of the contacts provider (fields, sort order, selection on the
 * contacts table, model class) and the data-table reads that ContactQueryTask runs with them.
 */
public final class ContactsQuery {
    /**
     * Columns fetched for each contact's base record from the contacts table.
     */
    public static final String[] CONTACT_PROJECTION = {"_id", "contact_last_updated_timestamp", "photo_uri", "lookup",
            "starred", "display_name"};
    public static final String[] RAW_CONTACT_PROJECTION = {"contact_id", "account_name", "account_type"};
    // The columns the row mappers read: value, type code and custom label.
    public static final String[] DATA_PROJECTION = {"contact_id", "data1", "data2", "data3"};

    public final Context context;
    public final ContentResolver resolver;
    public final List fields;
    public final String sortOrder;
    public final String[] selectionArgs;
    public final String selection;
    public Class modelClass;

    /**
     * Turns one data row into a detail object.
     */
    public interface RowMapper {
        Object map(Cursor cursor);
    }

    public ContactsQuery(Context context, List fields, String sortOrder, String[] selectionArgs, String selection) {
        this.context = context;
        this.resolver = context.getContentResolver();
        this.fields = fields;
        this.sortOrder = sortOrder;
        this.selectionArgs = selectionArgs;
        this.selection = selection;
    }

    /**
     * All data rows of one MIME type, for every contact.
     */
    public Cursor queryData(String mimeType, String[] projection) {
        // No sort order is passed, so rows come in the provider's own order, and groupByContact
        // keeps that order within each contact.
        return resolver.query(ContactsContract.Data.CONTENT_URI, projection, ContactsContract.Data.MIMETYPE + " = ?",
                new String[]{mimeType}, null);
    }

    /**
     * One list of mapped rows per contact_id, in cursor order. A null cursor gives an empty map.
     */
    public static SparseArray groupByContact(Cursor cursor, RowMapper mapper) {
        SparseArray grouped = new SparseArray<>();
        if (cursor == null) {
            return grouped;
        }
        while (cursor.moveToNext()) {
            // getColumnIndex returns -1 when contact_id is missing from the projection, and the
            // read then fails.
            int contactId = cursor.getInt(cursor.getColumnIndex("contact_id"));
            // Example: rows with contact_id 5, 7, 5 give 5 mapped to the first and third rows and
            // 7 mapped to the second.
            List list = (List) grouped.get(contactId);
            if (list == null) {
                list = new ArrayList<>();
                grouped.put(contactId, list);
            }
            list.add(mapper.map(cursor));
        }
        // Closed here after the last row, so ownership of the cursor passes to this method.
        cursor.close();
        return grouped;
    }

    /**
     * The data1 value of one MIME type per contact_id; when a contact has several rows the last
     * one read wins.
     */
    public SparseArray readSingleValues(String mimeType) {
        SparseArray values = new SparseArray<>();
        Cursor cursor = queryData(mimeType, new String[]{"contact_id", "data1"});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // put replaces, so rows 5 "a" then 5 "b" leave 5 mapped to "b".
                values.put(cursor.getInt(cursor.getColumnIndex("contact_id")),
                        cursor.getString(cursor.getColumnIndex("data1")));
            }
            cursor.close();
        }
        return values;
    }
}
