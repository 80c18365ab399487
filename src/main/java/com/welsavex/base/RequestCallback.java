package com.welsavex.base;

/**
 * Common callback methods for a request.
 */
public interface RequestCallback {
    void onCancel(PendingRequest task);

    void onComplete(PendingRequest task);

    void onFailure(PendingRequest task, Exception e);

}
