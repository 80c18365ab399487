/*
 * Yields its one value exactly once: the first next() returns it and sets done, and any later call
 * throws NoSuchElementException. A null value is returned like any other.
 */
package com.welsavex.base;

import java.util.NoSuchElementException;

public final class SingleValueIterator extends ReadOnlyIterator {
    public boolean done;
    public final Object value;

    public SingleValueIterator(Object obj) {
        super(0);
        this.value = obj;
    }

    @Override
    public final boolean hasNext() {
        return !this.done;
    }

    @Override
    public final Object next() {
        if (this.done) {
            throw new NoSuchElementException();
        }
        this.done = true;
        return this.value;
    }
}
