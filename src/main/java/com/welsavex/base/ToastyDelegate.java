/*
 * Holds one toast text size, fixed when the object is built.
 */
package com.welsavex.base;

/**
 * Toast style: the text size in sp.
 */
public final class ToastyDelegate {
    public final int textSize;

    public ToastyDelegate(int textSize) {
        this.textSize = textSize;
    }
}
