/*
 * Abstract operation over a range from startIndex to endIndex; subclasses define how apply drives
 * the ViewCallback.
 */
package com.welsavex.base;

public abstract class Action {
    public final int startIndex;
    
    public final int endIndex;

    public Action(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public abstract void apply(ViewCallback callback);
}
