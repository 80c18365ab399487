/*
 * A CornerSizing that returns the size given at construction; two instances are equal when their
 * sizes compare equal with ==.
 */
package com.welsavex.base;

import android.graphics.RectF;

import java.util.Arrays;

public final class FixedCornerSize implements CornerSizing {
    @Override
    public final float getCornerSize(RectF bounds) {
        // The bounds are ignored, so the corner size does not scale with the shape.
        return this.size;
    }
    public final float size;

    public FixedCornerSize(float size) {
        this.size = size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FixedCornerSize)) {
            return false;
        }
        FixedCornerSize other = (FixedCornerSize) obj;
        return this.size == other.size;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }
}
