/*
 * Opens store pages and links through view intents. A link that names an app tries the market app
 * first, and every path ends in startActivity, which turns a missing handler into a logged false
 * instead of a crash.
 */
package com.welsavex.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens app-store pages, links and other screens of other apps.
 */
public final class AppMarketUtils {
    public static final String MARKET_PACKAGE = "com.android.vending";

    /**
     * A link that names an app (an "id" parameter) opens in the market app; without the market app,
     * or for any other link, the link itself is opened.
     */
    public static void openMarket(Context context, String url, boolean newTask) {
        Uri uri = Uri.parse(url);
        // getQueryParameter throws on opaque URIs such as a mailto link, so only hierarchical URIs
        // are asked for an id.
        String appId = uri.isHierarchical() ? uri.getQueryParameter("id") : null;
        if (appId != null) {
            Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
            market.setPackage(MARKET_PACKAGE);
            if (newTask) market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // An id of abc becomes a market details request for abc, bound to the market package.
            // If no app takes it, control falls through to the plain view intent.
            if (startActivity(context, market)) return;
        }
        Intent view = new Intent(Intent.ACTION_VIEW, uri);
        if (newTask) view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The result is dropped, so a link that nothing can open ends with only a log line.
        startActivity(context, view);
    }

    /**
     * Returns false when no app takes the intent.
     */
    public static boolean startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            AppLogger.log(e);
            return false;
        }
    }

    /**
     * The domain part of the feedback address.
     */
    public static String mailSuffix() {
        return ".com";
    }
}
