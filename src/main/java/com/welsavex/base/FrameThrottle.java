/*
 * Limits how often a SurfaceTexture's new frames reach a FrameListener. A frame is passed on,
 * through a DispatchRunnable of kind 27 posted to zzs.zza, only if it is the first or lies at
 * least the configured interval from the last passed frame. The interval is read once at
 * construction, as milliseconds, and kept in nanoseconds.
 */
package com.welsavex.base;

import android.graphics.SurfaceTexture;

import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.util.zzs;

import java.util.concurrent.TimeUnit;

public final class FrameThrottle {
    public final long minIntervalNanos;
    public boolean first = true;
    public long lastTimestamp;

    public FrameThrottle() {
        TimeUnit u = TimeUnit.MILLISECONDS;
        ConfigFlag d = ConfigFlags.FRAME_INTERVAL_MILLIS;
        minIntervalNanos = u.toNanos((Long) zzbd.zzc().a(d));
    }

    public final void onFrameAvailable(SurfaceTexture st, FrameListener callback) {
        if (callback == null) {
            return;
        }
        long ns = st.getTimestamp();
        // Frames closer than the minimum interval to the last posted one are skipped.
        if (!first) {
            // abs treats a backward jump like a forward one. With a 33 ms interval, frames at 0,
            // 20 and 40 ms pass the first and third, since skipped frames leave lastTimestamp
            // unchanged.
            long dt = Math.abs(ns - lastTimestamp);
            if (dt < minIntervalNanos) {
                return;
            }
        }
        first = false;
        lastTimestamp = ns;
        zzs.zza.post(new DispatchRunnable(27, callback));
    }
}
