/*
 * One-method callback fired once a parsed file has reached the screen.
 */
package com.welsavex.base;

/**
 * Hears that a file has been parsed and its result handed to the screen.
 */
public interface EventListener {
    void onComplete();
}
