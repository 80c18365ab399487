/*
 * Sends an ACTION_VIEW intent for the URL through AppMarketUtils.startActivity. When that call
 * returns false, it shows a short "no app" toast instead.
 */
package com.welsavex.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.welsavex.vcard.R;

/**
 * Opens a link in whatever app handles it (browser, store, Instagram).
 */
public final class WebUtils {
    public static void openUrl(Context context, String url) {
        if (!AppMarketUtils.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)))) {
            Toast.makeText(context, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
        }
    }
}
