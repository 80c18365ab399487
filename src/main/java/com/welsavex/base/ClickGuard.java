/*
 * pass() records a click's time only when it lets the click through, so dropped taps do not extend
 * the wait.
 */
package com.welsavex.base;

import android.os.SystemClock;

/**
 * The last accepted click time of one settings row; a second click within half a second is
 * dropped so a double tap opens one screen only.
 */
public final class ClickGuard {
    public static final long MIN_INTERVAL = 500L;

    /**
     * Starting at -500 lets even a click at uptime 0 pass, because 0 - (-500) is 500, which is not
     * under the limit.
     */
    public long lastClickTime = -MIN_INTERVAL;

    public boolean pass() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
