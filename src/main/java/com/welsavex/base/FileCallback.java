/*
 * Two-outcome callback for the parse of a picked file: success, or the error that was thrown.
 */
package com.welsavex.base;

/**
 * Told how the parse of a picked file ended.
 */
public interface FileCallback {
    void onComplete();

    void onError(Throwable error);
}
