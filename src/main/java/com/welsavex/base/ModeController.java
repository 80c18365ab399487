/*
 * Contract for reading and setting an integer mode, plus enabled and paused state.
 */
package com.welsavex.base;

public interface ModeController {
    void setMode(int mode);
    int getMode();
    boolean isEnabled();
    boolean isPaused();
}
