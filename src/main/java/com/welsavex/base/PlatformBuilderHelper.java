/*
 * Static one-line wrappers that forward to platform builders: creating WindowInsets.Builder and
 * setting its insets, and applying fixed settings to AudioAttributes.Builder and
 * AudioTrack.Builder. Each method only calls the named platform constructor or setter and does no
 * platform level check, so callers must run where these builder APIs exist.
 */
package com.welsavex.base;

import android.graphics.Insets;
import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.view.WindowInsets;

public abstract class PlatformBuilderHelper {
    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static WindowInsets.Builder newInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder newInsetsBuilderFrom(WindowInsets insets) {
        // The new builder starts from the values of the given insets.
        return new WindowInsets.Builder(insets);
    }

    public static void setCapturePolicyAllowed(AudioAttributes.Builder builder) {
        // ALLOW_CAPTURE_BY_ALL permits other apps and the system to capture the audio played with
        // these attributes.
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }

    public static void disableOffloadedPlayback(AudioTrack.Builder builder) {
        // Passing false requests a normal, non-offloaded track.
        builder.setOffloadedPlayback(false);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setHapticChannelsMuted(AudioAttributes.Builder builder) {
        builder.setHapticChannelsMuted(true);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
