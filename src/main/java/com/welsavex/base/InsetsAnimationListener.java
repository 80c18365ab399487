/*
 * On each animator frame, builds insets that move from a start set toward a target set and
 * dispatches them to a view. The animated fraction goes into the controller, and the controller's
 * interpolated fraction drives the blend. Inset types outside the mask are taken straight from the
 * target; types inside it are offset from the target by the remaining share of the gap.
 */
package com.welsavex.base;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;
import java.util.List;

public final class InsetsAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final WindowInsetsCompat targetInsets;
    public final int typeMask;

    public InsetsAnimationListener(VersionedInterpolator controller, WindowInsetsCompat targetInsets, WindowInsetsCompat startInsets, int typeMask, View view) {
        this.controller = controller;
        this.targetInsets = targetInsets;
        this.startInsets = startInsets;
        this.typeMask = typeMask;
        this.view = view;
    }

    public final VersionedInterpolator controller;
    public final WindowInsetsCompat startInsets;
    public final View view;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The raw fraction is stored in the controller first, so getInterpolatedFraction below
        // reflects this frame.
        float animatedFraction = valueAnimator.getAnimatedFraction();
        VersionedInterpolator controller = this.controller;
        controller.impl.setFraction(animatedFraction);
        WindowInsetsCompat targetInsets = this.targetInsets;
        InsetsImpl targetImpl = targetInsets.impl;
        float fraction = controller.impl.getInterpolatedFraction();
        PathInterpolator interpolator = InsetsAnimationUtils.DEFAULT_INTERPOLATOR;
        int sdkInt = Build.VERSION.SDK_INT;
        InsetsBuilder builder;
        // The builder class is picked by SDK level: one for 30 and up, one for exactly 29, and a
        // base version below that.
        if (sdkInt >= 30) {
            builder = new InsetsBuilderApi30(targetInsets);
        } else if (sdkInt >= 29) {
            builder = new InsetsBuilderApi29(targetInsets);
        } else {
            builder = new InsetsBuilderBase(targetInsets);
        }
        // walk every inset type bit from 1 up to 256
        for (int type = 1; type <= 256; type <<= 1) {
            // Types not in the mask are copied from the target unchanged.
            if ((this.typeMask & type) == 0) {
                builder.setInsets(type, targetImpl.getInsets(type));
            } else {
                Insets target = targetImpl.getInsets(type);
                Insets start = this.startInsets.impl.getInsets(type);
                float remaining = 1.0F - fraction;
                // Each side passes (target - start) × (1 - fraction) + 0.5, cast to int. For
                // example, target.left 100, start.left 0 and fraction 0.25 give 75.5, so 75, and
                // at fraction 1 every amount is 0. The cast truncates toward zero, so a negative
                // gap such as -74.5 gives -74.
                builder.setInsets(type, WindowInsetsCompat.inset(target, (int) (((target.left - start.left) * remaining) + 0.5), (int) (((target.top - start.top) * remaining) + 0.5), (int) (((target.right - start.right) * remaining) + 0.5), (int) (((target.bottom - start.bottom) * remaining) + 0.5)));
            }
        }
        WindowInsetsCompat insets = builder.build();
        // The controller is passed as a one-element list along with the blended insets.
        List list = Collections.singletonList(controller);
        InsetsAnimationUtils.dispatch(this.view, insets, list);
    }
}
