/*
 * Shared state passed to every WorkbookStep and to WorkbookHandler. Step 0 fills base64 and resets
 * result and the latch. Step 1 creates the WebView once and passes this object as the script
 * callback. Step 2 blocks on the latch, and the closing step clears base64 and result. Once
 * created, the WebView is reused for later imports.
 */
package com.welsavex.base;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.blankj.utilcode.util.GsonUtils;

import java.util.concurrent.CountDownLatch;

/**
 * The XLSX reader's state. The workbook is read by the SheetJS script in a WebView (WorkbookStep
 * 1, on the main thread), which gives a JSON object of sheet name to rows of cell texts; the
 * script's answer arrives in onReceiveValue and is kept in result for JsonToMapFunction.
 */
public final class WorkbookHolder implements ValueCallback<String> {
    /**
     * The SheetJS build the WebView loads, from the app's assets.
     */
    public static final String SCRIPT_ASSET = "xlsx.full.min.js";

    public final Context context;
    /**
     * Created on the main thread by the first step-1 call, with JavaScript enabled, and kept
     * afterwards.
     */
    public WebView webView;
    /**
     * The file content as Base64, set by step 0.
     */
    public String base64;
    /**
     * The script's answer: a JSON string literal of the sheets, or "err_flag" when the script
     * failed; null until it arrives.
     */
    public Object result;
    public final Object jsonCodec = GsonUtils.getGson();
    /**
     * One-shot gate counted down by onReceiveValue. Step 0 swaps in a fresh latch for each import,
     * so no import waits on an earlier import's latch.
     */
    public CountDownLatch latch = new CountDownLatch(1);

    public WorkbookHolder(Context context) {
        this.context = context;
    }

    @Override
    public void onReceiveValue(String value) {
        // The WebView quotes a returned string, so the error flag arrives as "\"err_flag\"".
        result = "\"err_flag\"".equals(value) ? "err_flag" : value;
        latch.countDown();
    }
}
