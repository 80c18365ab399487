/*
 * Acts as a descriptor stored in a WaiterQueue field: prepare checks whether the parent job still
 * holds the expected state, and complete swaps the descriptor for the target node or the saved
 * next node.
 */
package com.welsavex.base;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ChainNode extends BaseNode {
    public final OwnerRef target;
    public final ParentJob parent;
    public final Object expected;

    public NextNode next;

    public ChainNode(OwnerRef target, ParentJob parent, Object expected) {
        this.parent = parent;
        this.expected = expected;
        this.target = target;
    }

    @Override
    public final ResultMarker prepare(Object o) {
        WaiterQueue attached = (WaiterQueue) o;
        return parent.getState() == expected ? null : DensityUtils.PENDING;
    }

    // On success the target node replaces this descriptor, otherwise the saved next node is restored.
    @Override
    public final void complete(Object o, Object result) {
        WaiterQueue waiter = (WaiterQueue) o;
        boolean isSuccess = result == null;
        WaiterQueue target = this.target;
        
        WaiterQueue replacement = isSuccess ? target : next;
        // With no node to put back, the field is left untouched.
        if (replacement == null) {
            return;
        }
        
        AtomicReferenceFieldUpdater updater = WaiterQueue.updater;

        // Retries only while the field still holds this descriptor; once another thread has
        // replaced it, the loop ends without writing.
        do {
            if (updater.compareAndSet(waiter, this, replacement)) {
                if (isSuccess) {
                    NextNode savedNext = next;
                    Ut.e(savedNext);
                    target.resume(savedNext);
                }
                return;
            }
        } while (updater.get(waiter) == this);
    }
}
