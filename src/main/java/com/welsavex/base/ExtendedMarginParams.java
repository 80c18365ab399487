/*
 * MarginLayoutParams subclass adding no fields; its three constructors forward a size, XML
 * attributes, or an existing params object to the matching superclass constructor.
 */
package com.welsavex.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedMarginParams extends ViewGroup.MarginLayoutParams {
    public ExtendedMarginParams(int width, int height) {
        super(width, height);
    }

    public ExtendedMarginParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedMarginParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
