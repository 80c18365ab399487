/*
 * Maps each phone data row of a ContactsQuery to a PhoneNumber by reading it as a kind-0
 * LabeledEntry with the query's context.
 */
package com.welsavex.base;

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
        // Kind 0 is fixed here, so labels always come from the phone type table.
        LabeledEntry entry = LabeledEntry.fromDataRow(query.context, cursor, 0);
        return new PhoneNumber(entry.value, entry.label);
    }
}
