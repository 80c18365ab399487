/*
 * Supplies the gesture and tappable-element insets on top of WindowInsetsLegacyImpl. Each is read
 * from the platform WindowInsets on first request, converted with InsetValues.fromPlatform and
 * cached for later calls.
 */
package com.welsavex.base;

import android.view.WindowInsets;

public class WindowInsetsApi29 extends WindowInsetsLegacyImpl {
    public InsetValues mandatoryGestureInsets;
    public InsetValues systemGestureInsets;
    public InsetValues tappableInsets;

    public WindowInsetsApi29(InsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
        this.systemGestureInsets = null;
        this.mandatoryGestureInsets = null;
        this.tappableInsets = null;
    }

    @Override
    public InsetsCompat inset(int left, int top, int right, int bottom) {
        // The platform WindowInsets does the insetting, and the returned object is wrapped into a
        // new InsetsCompat.
        return InsetsCompat.wrap(null, this.platformInsets.inset(left, top, right, bottom));
    }

    @Override
    public void setStableInsets(InsetValues stableInsets) {
    }

    @Override
    public InsetValues getMandatorySystemGestureInsets() {
        // The caches start null, so each getter converts only once; nothing here clears them.
        if (this.mandatoryGestureInsets == null) {
            this.mandatoryGestureInsets = InsetValues.fromPlatform(this.platformInsets.getMandatorySystemGestureInsets());
        }
        return this.mandatoryGestureInsets;
    }

    @Override
    public InsetValues getSystemGestureInsets() {
        if (this.systemGestureInsets == null) {
            this.systemGestureInsets = InsetValues.fromPlatform(this.platformInsets.getSystemGestureInsets());
        }
        return this.systemGestureInsets;
    }

    @Override
    public InsetValues getTappableElementInsets() {
        if (this.tappableInsets == null) {
            this.tappableInsets = InsetValues.fromPlatform(this.platformInsets.getTappableElementInsets());
        }
        return this.tappableInsets;
    }
}
