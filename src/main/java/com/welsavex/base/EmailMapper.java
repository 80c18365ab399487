package com.welsavex.base;

import android.content.Context;
import android.database.Cursor;

/**
 * Builds an EmailAddress from an email data row.
 */
public final class EmailMapper implements ContactsQuery.RowMapper {
    /** The number the caller passes; this class has only the one role. */
    public final int kind;
    public final ContactsQuery query;

    public EmailMapper(int kind, ContactsQuery query) {
        this.kind = kind;
        this.query = query;
    }

    @Override
    public Object map(Cursor cursor) {
        String value = cursor.getString(cursor.getColumnIndex("data1"));
        int type = cursor.getInt(cursor.getColumnIndex("data2"));
        String label = cursor.getString(cursor.getColumnIndex("data3"));
        // Without a custom label the type code names the entry.
        return new EmailAddress(value, label == null ? LabeledEntry.typeLabel((Context) query.context, type, 2) : label);
    }
}
