/*
 * Forwards to Display.getRealSize, which fills the given Point with the display's full size.
 */
package com.welsavex.base;

import android.graphics.Point;
import android.view.Display;

public abstract class DisplayRealSize {
    public static void getRealSize(Display display, Point point) {
        display.getRealSize(point);
    }
}
