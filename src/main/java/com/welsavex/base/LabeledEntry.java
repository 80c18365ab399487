/*
 * Holds one contact detail as a kind, a value and a display label, built either from explicit
 * parts or from a provider data row. fromDataRow reads the row's value, type code and custom
 * label, then picks a constructor. A custom label is kept as given; otherwise typeLabel turns the
 * type code into the system's localized label for that kind. All three fields are final, so an
 * entry never changes after construction.
 */
package com.welsavex.base;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds;

/**
 * One detail of a contact (a phone number, IM address, email, postal address, event or relation)
 * with its label. The kind says which: 0 phone, 1 IM, 2 email, 3 address, 4 event, 5 relation.
 */
public class LabeledEntry {
    public final int kind;
    public final String value;
    public final String label;

    /**
     * The label is the system's name for the type code, e.g. "Mobile" for a phone of type 2.
     */
    public LabeledEntry(Context context, String value, int type, int kind) {
        this(kind, value, typeLabel(context, type, kind));
    }

    /**
     * A custom label given by the user.
     */
    public LabeledEntry(int kind, String value, String label) {
        this.kind = kind;
        this.value = value;
        this.label = label;
    }

    /**
     * Reads a data row whose value is in data1, its type code in data2 and a custom label in data3.
     * Without a custom label the type code names the entry.
     */
    public static LabeledEntry fromDataRow(Context context, Cursor cursor, int kind) {
        String value = cursor.getString(cursor.getColumnIndex("data1"));
        int type = cursor.getInt(cursor.getColumnIndex("data2"));
        String label = cursor.getString(cursor.getColumnIndex("data3"));
        // Only a null data3 falls back to the type code. Any non-null data3 becomes the label
        // unchanged, and the type read from data2 then goes unused.
        return label == null ? new LabeledEntry(context, value, type, kind) : new LabeledEntry(kind, value, label);
    }

    /**
     * Looks the type code up in the ContactsContract label table for the kind, passing a null
     * custom label so the system's own name comes back; String.valueOf turns the returned
     * CharSequence into a String.
     */
    public static String typeLabel(Context context, int type, int kind) {
        android.content.res.Resources res = context.getResources();
        switch (kind) {
            case 0:
                return String.valueOf(CommonDataKinds.Phone.getTypeLabel(res, type, null));
            case 1:
                return String.valueOf(CommonDataKinds.Im.getProtocolLabel(res, type, null));
            case 2:
                return String.valueOf(CommonDataKinds.Email.getTypeLabel(res, type, null));
            case 3:
                return String.valueOf(CommonDataKinds.StructuredPostal.getTypeLabel(res, type, null));
            case 4:
                return String.valueOf(CommonDataKinds.Event.getTypeLabel(res, type, null));
            // Every kind outside 0-4 lands here, not just 5, and gets a relation label.
            default:
                return String.valueOf(CommonDataKinds.Relation.getTypeLabel(res, type, null));
        }
    }
}
