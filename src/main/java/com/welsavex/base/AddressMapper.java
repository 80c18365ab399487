package com.welsavex.base;

import android.content.Context;
import android.database.Cursor;

/**
 * Builds a labelled postal address from a postal-address data row (its formatted text).
 */
public final class AddressMapper implements ContactsQuery.RowMapper {
    public final ContactsQuery query;

    public AddressMapper(ContactsQuery query) {
        this.query = query;
    }

    @Override
    public Object map(Cursor cursor) {
        String value = cursor.getString(cursor.getColumnIndex("data1"));
        int type = cursor.getInt(cursor.getColumnIndex("data2"));
        String label = cursor.getString(cursor.getColumnIndex("data3"));
        // Without a custom label the type code names the entry.
        return label == null ? new LabeledEntry((Context) query.context, value, type, 3) : new LabeledEntry(3, value, label);
    }
}
