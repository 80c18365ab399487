/*
 * A future whose pending description names the tag of its Completer, read through a reference that
 * may already have been cleared.
 */
package com.welsavex.base;

public final class CompleterFuture extends BaseFuture {
    public final FutureHandle completer;

    public CompleterFuture(FutureHandle completer) {
        this.completer = completer;
    }

    @Override
    public final String describePending() {
        Completer completerObject = (Completer) completer.completerReference.get();
        if (completerObject == null) {
            return "Completer object has been garbage collected, future will fail soon";
        }
        return "tag=[" + completerObject.tag + "]";
    }
}
