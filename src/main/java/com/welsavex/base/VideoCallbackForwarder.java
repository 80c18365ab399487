/*
 * Forwards video lifecycle events to the callbacks object held by the host's video controller.
 * Each event first gets the controller, then its callbacks, and calls one callback method. A
 * missing controller or callbacks object skips the event.
 */
package com.welsavex.base;

import android.os.RemoteException;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.client.zzed;
import com.google.android.gms.ads.internal.client.zzeg;
import com.google.android.gms.ads.internal.util.client.zzo;

public final class VideoCallbackForwarder extends VideoController.VideoLifecycleCallbacks {
    public final AdVideoHost host;

    public VideoCallbackForwarder(AdVideoHost host) {
        this.host = host;
    }

    @Override
    public final void onVideoEnd() {
        // The controller may be null, and then no callback is made.
        zzed controller = this.host.getVideoController();
        zzeg callbacks = null;
        if (controller != null) {
            try {
                // A remote failure while fetching the callbacks is ignored and leaves callbacks
                // null, so the event is dropped.
                callbacks = controller.zzo();
            } catch (RemoteException unused) {
            }
        }
        if (callbacks != null) {
            try {
                callbacks.zzh();
            } catch (RemoteException e) {
                // A remote failure in the callback itself is logged, not rethrown.
                zzo.zzj("Unable to call onVideoEnd()", e);
            }
        }
    }

    @Override
    public final void onVideoPause() {
        // Pause follows the same lookup as end and calls a different callback method.
        zzed controller = this.host.getVideoController();
        zzeg callbacks = null;
        if (controller != null) {
            try {
                callbacks = controller.zzo();
            } catch (RemoteException unused) {
            }
        }
        if (callbacks != null) {
            try {
                // A failure here is logged in the same way as in onVideoEnd.
                callbacks.zzg();
            } catch (RemoteException e) {
                zzo.zzj("Unable to call onVideoEnd()", e);
            }
        }
    }

    @Override
    public final void onVideoStart() {
        // Start follows the same lookup pattern.
        zzed controller = this.host.getVideoController();
        zzeg callbacks = null;
        if (controller != null) {
            try {
                callbacks = controller.zzo();
            } catch (RemoteException unused) {
            }
        }
        if (callbacks != null) {
            try {
                // Logged rather than rethrown, as in the other two events.
                callbacks.zze();
            } catch (RemoteException e) {
                zzo.zzj("Unable to call onVideoEnd()", e);
            }
        }
    }
}
