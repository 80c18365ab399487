/*
 * A future with two modes fixed by the constructor. It either wraps a CancelableOperation, where
 * cancelling stops the operation and then the delegate, or holds a value that complete() sets as
 * the result.
 */
package com.welsavex.base;

public final class DelegatingFuture extends ForwardingSettableFuture {
    public final Object source;
    public final int mode;

    public DelegatingFuture(CancelableOperation operation) {
        super();
        this.mode = 0;
        this.source = operation;
    }

    @Override
    public boolean cancel(boolean mayInterrupt) {
        switch (this.mode) {
            case 0:
                ((CancelableOperation) this.source).cancelOperation();
                return delegate.cancel(mayInterrupt);
            default:
                return super.cancel(mayInterrupt);
        }
    }

    public void complete() {
        setResult(this.source);
    }

    public DelegatingFuture(Object value) {
        super();
        this.mode = 1;
        this.source = value;
    }
}
