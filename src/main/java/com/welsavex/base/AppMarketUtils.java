package com.welsavex.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens app store pages.
 */
public final class AppMarketUtils {
    public static final String GOOGLE_PLAY = "com.android.vending";

    /**
     * Opens the URL in the Google Play app when it can show it, else in any app that views it.
     * newTask is needed when the context is no activity (a receiver's).
     */
    public static void openMarket(Context context, String url, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Intent market = new Intent(intent).setPackage(GOOGLE_PLAY);
        context.startActivity(market.resolveActivity(context.getPackageManager()) != null ? market : intent);
    }
}
