/*
 * Chooses an insets animation implementation by platform level: on Android R and later it wraps a
 * platform animation built by Api30Helper, otherwise InsetsAnimationImpl21 receives the same three
 * values directly.
 */
package com.welsavex.base;

import android.os.Build;
import android.view.animation.Interpolator;

public final class VersionedInterpolator {
    public InsetsAnimationImpl delegate;

    public VersionedInterpolator(int platformInterfaceId,
                                 Interpolator interpolatorImpl,
                                 long duration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            delegate = new InsetsAnimationImpl30(
                    Api30Helper.newInsetsAnimation(platformInterfaceId, interpolatorImpl, duration));
        } else {
            delegate = new InsetsAnimationImpl21(platformInterfaceId, interpolatorImpl, duration);
        }
    }
}
