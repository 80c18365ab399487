package com.welsavex.base;

public abstract class Action {
    /**
     * Stored as given; nothing enforces startIndex ≤ endIndex.
     */
    public final int startIndex;
    
    public final int endIndex;

    public Action(int i, int j) {
        this.startIndex = i;
        this.endIndex = j;
    }

    public abstract void apply(ViewCallback callback);
}
