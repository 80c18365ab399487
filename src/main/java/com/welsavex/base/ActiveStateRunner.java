/*
 * BaseStateRunner variant whose isActive always returns true; the constructor only forwards
 * lifecycle and state.
 */
package com.welsavex.base;

public final class ActiveStateRunner extends BaseStateRunner {
    public ActiveStateRunner(androidx.lifecycle.b lifecycle, StateHolder state) {
        super(lifecycle, state);
    }

    @Override
    public final boolean isActive() {
        return true;
    }
}
