/*
 * Holds the registered screens in a plain list and notifies them in registration order.
 */
package com.welsavex.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that show floating images; init() tells them that the images are ready.
 */
public final class FloatingImageManager {
    public final List<FloatingImageListener> listeners = new ArrayList<>();

    public void init() {
        // Iterates over a copy, so a listener can add or remove listeners during onReady without a
        // ConcurrentModificationException.
        for (FloatingImageListener listener : new ArrayList<>(listeners)) {
            listener.onReady();
        }
    }
}
