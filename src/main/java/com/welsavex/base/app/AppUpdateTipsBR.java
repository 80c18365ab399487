/*
 * Receiver that passes the URL extra of each broadcast to AppMarketUtils.openMarket. It does
 * nothing when the context or intent is null or when the URL is null or empty.
 */
package com.welsavex.base.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.welsavex.base.AppMarketUtils;

@Keep
public class AppUpdateTipsBR extends BroadcastReceiver {

    /**
     * Extra key that the sender must use for the market URL.
     */
    public static final String EXTRA_URL = "URL";

    @Override
    public void onReceive(Context context, Intent intent) {
        openAppMarket(context, intent);
    }

    private void openAppMarket(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String url = intent.getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            AppMarketUtils.openMarket(context, url, true);
        }
    }
}
