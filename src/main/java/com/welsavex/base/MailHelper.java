/*
 * Opens a mail composer addressed to one recipient with a fixed subject, and shows a toast when no
 * app takes the intent.
 */
package com.welsavex.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.welsavex.vcard.R;

/**
 * Composes a mail to the given address in the user's mail app, the subject naming the app and
 * its version.
 */
public final class MailHelper {
    public static void sendMail(Context context, String email) {
        // ACTION_SENDTO with a mailto URI is matched only by apps that handle mailto, so general
        // share targets are not offered.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " 2.0.1");
        if (!AppMarketUtils.startActivity(context, intent)) {
            Toast.makeText(context, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
        }
    }
}
