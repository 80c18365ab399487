/*
 * Row mapper for contact event data rows, used with ContactsQuery.groupByContact.
 */
package com.welsavex.base;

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
        // Passes 4 to fromDataRow and returns the LabeledEntry itself, whereas EmailMapper
        // converts its entry.
        return LabeledEntry.fromDataRow(query.context, cursor, 4);
    }
}
