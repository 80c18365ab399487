/*
 * One class serves as several RxJava callbacks, chosen by the step number given at construction,
 * and all of them share one WorkbookHolder. Order matters: step 0 must reset the latch and result
 * before step 1 starts the script, so that the answer counts down the latch step 2 waits on. Step
 * 2 must run off the main thread, because WebView delivers the answer on the main thread while
 * step 2 is blocking. run() is the Action form used when the import ends.
 */
package com.welsavex.base;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import com.blankj.utilcode.util.ResourceUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * The steps of the XLSX import around the WebView reader, by step: 0 (io) keeps the Base64 file
 * content and arms the answer latch; 1 (main thread) runs the SheetJS script on it in the
 * WebView; 2 (io) waits up to 60 s for the script's answer; 3 logs a failure; 4 (when the import
 * ends either way) drops the file content.
 */
public final class WorkbookStep implements Consumer<Object>, Action {
    public static final long TIMEOUT_SECONDS = 60;

    public final WorkbookHolder holder;
    public final int step;

    public WorkbookStep(WorkbookHolder holder, int step) {
        this.holder = holder;
        this.step = step;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void accept(Object value) throws InterruptedException {
        switch (step) {
            case 0:
                // Step 0 expects the Base64 string as its value; any other type fails this cast.
                holder.base64 = (String) value;
                holder.result = null;
                holder.latch = new CountDownLatch(1);
                return;
            case 1:
                if (holder.webView == null) {
                    holder.webView = new WebView(holder.context);
                    holder.webView.getSettings().setJavaScriptEnabled(true);
                }
                // The whole library text is read from assets again on every call. The wrapper
                // function is appended after it, so the script's final value is what the wrapper
                // returns.
                String library = ResourceUtils.readAssets2String(WorkbookHolder.SCRIPT_ASSET);
                // Every sheet becomes rows of cell texts; any failure answers "err_flag".
                String script = library + "\n(function(){try{var wb=XLSX.read('" + holder.base64
                        + "',{type:'base64'});var r={};wb.SheetNames.forEach(function(n){"
                        + "r[n]=XLSX.utils.sheet_to_json(wb.Sheets[n],{header:1,raw:false,defval:''});});"
                        + "return JSON.stringify(r);}catch(e){return 'err_flag';}})()";
                // evaluateJavascript returns at once. The answer reaches the holder's
                // onReceiveValue later, on the main thread.
                holder.webView.evaluateJavascript(script, holder);
                return;
            case 2:
                // No answer in time leaves result null, which reads as an empty workbook.
                holder.latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
                return;
            default:
                // Every step number other than 0, 1 and 2 treats its value as a Throwable and logs
                // it, for example step 3 used as the error consumer.
                AppLogger.log((Throwable) value);
        }
    }

    @Override
    public void run() {
        // Clearing both fields lets the possibly large Base64 string and the answer be freed. The
        // WebView and the latch stay in place.
        holder.base64 = null;
        holder.result = null;
    }
}
