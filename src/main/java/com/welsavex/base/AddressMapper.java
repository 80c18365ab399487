/*
 * Row mapper for a contacts query: each cursor row becomes a LabeledEntry built from the query's
 * context and column 3.
 */
package com.welsavex.base;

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
        return LabeledEntry.fromDataRow(query.context, cursor, 3);
    }
}
