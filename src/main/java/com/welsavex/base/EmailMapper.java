/*
 * Row mapper for email data rows, used with ContactsQuery.groupByContact.
 */
package com.welsavex.base;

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
        // Passes 2 to fromDataRow, then copies the entry's value and label into a new
        // EmailAddress.
        LabeledEntry entry = LabeledEntry.fromDataRow(query.context, cursor, 2);
        return new EmailAddress(entry.value, entry.label);
    }
}
