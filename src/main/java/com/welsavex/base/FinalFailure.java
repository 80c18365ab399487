/*
 * Carries the Throwable that ended a task as a TaskResult, passing it through a not-null check
 * first.
 */
package com.welsavex.base;

public final class FinalFailure extends TaskResult {
    public final Throwable cause;

    public FinalFailure(Throwable cause) {
        KotlinIntrinsics.checkNotNull("finalException", cause);
        this.cause = cause;
    }
}
