/*
 * Dispatches clicks from a debug dialog by matching the clicked index against five button indexes
 * fixed at construction, all acting on one zzat. Info formats the zzat's stored string, read as a
 * URL query, into a dialog with Share and Close buttons. Preview and troubleshooting each queue a
 * DebugTask on the background executor. Reload and clear run a DebugTask on the foreground
 * executor when the DebugState is ready; otherwise they queue a relay task on the background
 * executor and give it the foreground one. An index that matches no button is ignored.
 */
package com.welsavex.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzat;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.Map;
import java.util.Set;

public final class DebugDialogClickListener implements DialogInterface.OnClickListener {
    public final zzat utils;
    public final int infoButton;
    public final int previewButton;
    public final int troubleshootButton;
    public final int reloadButton;
    public final int clearButton;

    public DebugDialogClickListener(zzat debugUtils, int infoButton, int previewButton, int troubleshootButton, int reloadButton, int clearButton) {
        this.utils = debugUtils;
        this.infoButton = infoButton;
        this.previewButton = previewButton;
        this.troubleshootButton = troubleshootButton;
        this.reloadButton = reloadButton;
        this.clearButton = clearButton;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        zzat debugUtils = this.utils;
        DebugState debugState = debugUtils.b;
        // Indexes are tested in the order info, preview, troubleshooting, reload, clear, so if two
        // buttons share an index the earlier one wins.
        if (i == this.infoButton) {
            Context context = debugUtils.a;
            String str = "No debug information";
            // An AlertDialog needs an Activity context, so with any other context this only logs
            // and shows nothing.
            if (!(context instanceof Activity)) {
                zzo.zzh("Can not create dialog without Activity Context");
                return;
            }
            String str2 = debugUtils.c;
            if (!TextUtils.isEmpty(str2)) {
                // Plus signs become %20 before the Uri is built, so a '+' in the string is carried
                // as an encoded space rather than a literal plus.
                String replaceAll = str2.replaceAll("\\+", "%20");
                Uri build = new Uri.Builder().encodedQuery(replaceAll).build();
                StringBuilder sb = new StringBuilder();
                zzt.zzc();
                Map params = zzs.zzV(build);
                for (String str3 : (Set<String>) params.keySet()) {
                    sb.append(str3);
                    sb.append(" = ");
                    sb.append((String) params.get(str3));
                    sb.append("\n\n");
                }
                // Each parameter becomes a "key = value" line followed by a blank line, and
                // trimming drops the final blank line. If the string is empty or no parameter
                // yields text, the "No debug information" message stays.
                String trim = sb.toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    str = trim;
                }
            }
            zzt.zzc();
            AlertDialog.Builder dialogBuilder = zzs.zzP(context);
            dialogBuilder.setMessage(str);
            dialogBuilder.setTitle("Ad Information");
            // Share receives exactly the text the dialog shows.
            dialogBuilder.setPositiveButton("Share", new ShareDebugInfoListener(debugUtils, 0, str));
            dialogBuilder.setNegativeButton("Close", DismissListener.INSTANCE);
            dialogBuilder.create().show();
            return;
        }
        if (i == this.previewButton) {
            zzo.zzd("Debug mode [Creative Preview] selected.");
            AdExecutors.background.execute(new DebugTask(debugUtils, 1));
            return;
        }
        if (i == this.troubleshootButton) {
            zzo.zzd("Debug mode [Troubleshooting] selected.");
            AdExecutors.background.execute(new DebugTask(debugUtils, 2));
            return;
        }
        if (i != this.reloadButton) {
            if (i == this.clearButton) {
                TaskExecutor foreground = AdExecutors.foreground;
                TaskExecutor background = AdExecutors.background;
                // A ready DebugState runs DebugTask kind 0 straight on the foreground executor;
                // otherwise the background executor gets a relay task that carries the foreground
                // executor.
                if (debugState.isReady()) {
                    foreground.execute(new DebugTask(debugUtils, 0));
                    return;
                } else {
                    background.execute(new ExecutorRelayTask(debugUtils, 22, foreground));
                    return;
                }
            }
            return;
        }
        TaskExecutor foreground = AdExecutors.foreground;
        TaskExecutor background = AdExecutors.background;
        // Reload mirrors clear, using DebugTask kind 5 and an ExecutorTask in place of the
        // ExecutorRelayTask.
        if (debugState.isReady()) {
            foreground.execute(new DebugTask(debugUtils, 5));
        } else {
            background.execute(new ExecutorTask(debugUtils, 23, foreground));
        }
    }
}
