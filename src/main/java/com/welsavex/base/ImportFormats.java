/*
 * Maps an extension to a MIME type through two parallel arrays that share an index.
 */
package com.welsavex.base;

/**
 * The file types the app imports: MIME_TYPES[i] is the type of files ending in EXTENSIONS[i].
 */
public final class ImportFormats {
    public static final String[] MIME_TYPES = {
            "text/x-vcard",
            "text/comma-separated-values",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "text/plain",
            "text/vcard",
            "text/csv",
    };

    /**
     * Must stay the same length as MIME_TYPES, in the same order.
     */
    public static final String[] EXTENSIONS = {".vcf", ".csv", ".xls", ".xlsx", ".txt", ".vcard", ".csv"};

    /**
     * The MIME type for a file name by its extension, or null when it is none of the above.
     */
    public static String typeOf(String path) {
        if (path == null) return null;
        // Lowercased so that "Contacts.VCF" matches ".vcf" and gives "text/x-vcard".
        String lower = path.toLowerCase();
        for (int i = 0; i < EXTENSIONS.length; i++) {
            // The first matching extension wins; ".xlsx" does not end with ".xls", so each gets
            // its own type.
            if (lower.endsWith(EXTENSIONS[i])) return MIME_TYPES[i];
        }
        return null;
    }
}
