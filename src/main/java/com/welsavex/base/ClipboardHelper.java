/*
 * Sets a label-less plain-text clip as the primary clip, replacing what was there before.
 * AppContext must already hold the application.
 */
package com.welsavex.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts plain text on the system clipboard through the application context. copy and copyText
 * are the same call under the two names the screens use.
 */
public final class ClipboardHelper {
    public static void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) AppContext.get().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static void copy(String text) {
        copyText(text);
    }
}
