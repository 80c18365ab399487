package com.welsavex.base;

import android.util.Pair;

/**
 * Values shared between the import and the result screen.
 */
public abstract class BaseConsumer {
    /**
     * The last parse result: first is the .vcf file the contacts are exported to, second the list
     * of ContactRecord. The select-file screen sets it on success and the result screen reads it.
     * ResultHolder.data and ParseResultHolder.result name this same value.
     */
    public static Pair lastParseResult;

    /**
     * The XLSX reader, created on the first XLSX import and shared afterwards.
     */
    public static WorkbookHolder sharedWorkbook;
}
