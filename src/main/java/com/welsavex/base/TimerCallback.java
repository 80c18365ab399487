/*
 * Declares three no-argument callbacks named for starting, stopping and resetting.
 */
package com.welsavex.base;

public interface TimerCallback {

    void onStart();

    void onStop();

    void onReset();
}
