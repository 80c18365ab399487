/*
 * RxJava Function placed after the wait step. It ignores its input, hands the holder to a new
 * JsonToMapFunction and returns the sheet-name map that function builds from holder.result. It
 * must run after step 2 so that any answer is already stored.
 */
package com.welsavex.vcard.main.handler;

import com.welsavex.base.WorkbookHolder;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.functions.Function;

/**
 * Turns the XLSX reader's answer into sheet name to rows of cells (JsonToMapFunction); the value
 * passed along the chain is not used.
 */
public final class WorkbookHandler implements Function<Object, Map<String, List<List<String>>>> {
    public final WorkbookHolder holder;

    public WorkbookHandler(WorkbookHolder holder) {
        this.holder = holder;
    }

    @Override
    public Map<String, List<List<String>>> apply(Object value) {
        return new JsonToMapFunction(holder).apply(null);
    }
}
