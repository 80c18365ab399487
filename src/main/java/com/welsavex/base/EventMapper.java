package com.welsavex.base;

import android.content.Context;
import android.database.Cursor;

/**
 * Builds a labelled date from a contact event data row (e.g. a birthday).
 */
public final class EventMapper implements ContactsQuery.RowMapper {
    /** The number the caller passes; this class has only the one role. */
    public final int kind;
    public final ContactsQuery query;

    public EventMapper(int kind, ContactsQuery query) {
        this.kind = kind;
        this.query = query;
    }

    @Override
    public Object map(Cursor cursor) {
        String value = cursor.getString(cursor.getColumnIndex("data1"));
        int type = cursor.getInt(cursor.getColumnIndex("data2"));
        String label = cursor.getString(cursor.getColumnIndex("data3"));
        // Without a custom label the type code names the entry.
        return label == null ? new LabeledEntry((Context) query.context, value, type, 4) : new LabeledEntry(4, value, label);
    }
}
