/*
 * Logs every broadcast it receives, plus the short name of Intent.EXTRA_CHOSEN_COMPONENT when the
 * intent has one.
 */
package com.welsavex.base.handler;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.welsavex.base.AppLogger;

public class ShareCallbackBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppLogger.log("%s onReceive: %s", "ShareCallbackBroadcastReceiver", intent);
        if (intent != null) {
            // The system puts this extra on the callback of a chooser launched with an
            // IntentSender, naming the picked target.
            ComponentName name = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
            if (name != null) {
                AppLogger.log("%s chosen: %s", "ShareCallbackBroadcastReceiver", name.toShortString());
            }
        }
    }
}
