/*
 * Declares a single completion hook, onComplete, taking no arguments and returning nothing.
 */
package com.welsavex.base;

public interface ActionCallback {

    void onComplete();
}
