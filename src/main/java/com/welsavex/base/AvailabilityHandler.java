/*
 * Runs on a looper-bound handler and acts only on messages of type 1: it checks availability for
 * the current client version and, for statuses 1, 2, 3 and 9, asks the checker for a resolution
 * intent, wraps it in a pending intent when there is one, and has the checker post the error. A
 * message of any other type only logs a warning.
 */
package com.welsavex.base;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import android.app.PendingIntent;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AvailabilityHandler extends BaseHandler {
    public final AvailabilityChecker availability;
    public final Context context;

    public AvailabilityHandler(AvailabilityChecker availabilityChecker, Context context) {
        // Uses the calling thread's looper, falling back to the main looper when the thread has
        // none, so the handler can be built on any thread.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 0);
        this.availability = availabilityChecker;
        // Stores the application context, which lasts as long as the process, instead of the
        // context passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what != 1) {
            StringBuilder builder = new StringBuilder("Don't know how to handle this message: ");
            builder.append(what);
            Log.w("GoogleApiAvailability", builder.toString());
        } else {
            int version = ClientVersion.CURRENT;
            AvailabilityChecker availabilityChecker = this.availability;
            Context context = this.context;
            int status = availabilityChecker.checkAvailability(context, version);
            AtomicBoolean flag = ClientFlags.FLAG;
            // Any other status ends the message with nothing sent.
            if (status == 1 || status == 2 || status == 3 || status == 9) {
                PendingIntent pendingIntent = null;
                Intent errorResolutionIntent = availabilityChecker.getErrorResolutionIntent(status, context, "n");
                // When there is no resolution intent, notifyError still runs, with a null pending
                // intent.
                if (errorResolutionIntent != null) {
                    pendingIntent = PendingIntent.getActivity(context, 0, errorResolutionIntent, 201326592);
                }
                availabilityChecker.notifyError(context, status, pendingIntent);
            }
        }
    }
}
