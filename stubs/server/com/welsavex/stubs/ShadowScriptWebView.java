package com.welsavex.stubs;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stand-in for the WebView's JavaScript engine, which Robolectric's WebView lacks:
 * evaluateJavascript runs the script with Rhino (interpreted) and hands its result to the callback
 * on the main looper as JSON, the way a WebView answers. Registered in robolectric.properties.
 */
@Implements(WebView.class)
public class ShadowScriptWebView extends ShadowWebView {
    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        Context cx = Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            // Each call gets a fresh Rhino scope with no page, window or document, so nothing
            // carries over between scripts, unlike a WebView page.
            Scriptable scope = cx.initStandardObjects();
            Object result = cx.evaluateString(scope, script, "evaluateJavascript", 1, null);
            Object json = NativeJSON.stringify(cx, scope, result, null, null);
            String value = json instanceof String ? (String) json : "null";
            if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(value));
        } finally {
            Context.exit();
        }
    }
}
