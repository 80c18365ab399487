/*
 * Callback pair for screens: remove the splash image, or react once the images are ready.
 */
package com.welsavex.base;

/**
 * A screen that shows floating images.
 */
public interface FloatingImageListener {
    void removeSplashImage();

    void onReady();
}
