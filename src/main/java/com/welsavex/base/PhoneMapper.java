package com.welsavex.base;

import android.content.Context;
import android.database.Cursor;

/**
 * Builds a PhoneNumber from a phone data row.
 */
public final class PhoneMapper implements ContactsQuery.RowMapper {
    /** The number the caller passes; this class has only the one role. */
    public final int kind;
    public final ContactsQuery query;

    public PhoneMapper(int kind, ContactsQuery query) {
        this.kind = kind;
        this.query = query;
    }

    @Override
    public Object map(Cursor cursor) {
        String value = cursor.getString(cursor.getColumnIndex("data1"));
        int type = cursor.getInt(cursor.getColumnIndex("data2"));
        String label = cursor.getString(cursor.getColumnIndex("data3"));
        // Without a custom label the type code names the entry.
        return new PhoneNumber(value, label == null ? LabeledEntry.typeLabel((Context) query.context, type, 0) : label);
    }
}
