/*
 * Static holder that gives every screen the same FloatingImageManager instance.
 */
package com.welsavex.base;

/**
 * The app's one FloatingImageManager.
 */
public final class FloatingImages {
    public static final FloatingImageManager manager = new FloatingImageManager();
}
