/*
 * A read-only window of length elements, starting at offset inside another ReadOnlyList. Reads add
 * offset to the index and go to the source. The internal-array bounds are computed from the
 * source's own start, so the window shares the source's backing array instead of copying it.
 */
package com.welsavex.base;

import java.util.Iterator;
import java.util.ListIterator;

public final class ImmutableSubList extends ReadOnlyList {
    public final transient int length;
    public final transient int offset;
    public final ReadOnlyList source;

    public ImmutableSubList(ReadOnlyList source, int offset, int length) {
        super(0);
        this.source = source;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] getInternalArray() {
        return this.source.getInternalArray();
    }

    @Override
    public final int getInternalArrayEnd() {
        // Example: if the source starts at 4 in its array, then offset 2 and length 3 give start 6
        // and end 9.
        return this.source.getInternalArrayStart() + this.offset + this.length;
    }

    @Override
    public final int getInternalArrayStart() {
        return this.source.getInternalArrayStart() + this.offset;
    }

    @Override
    public final Object get(int index) {
        IndexChecks.checkElementIndex(index, this.length);
        return this.source.get(this.offset + index);
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ReadOnlyList subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, this.length);
        // Indexes are checked against this window and then shifted. With offset 2, subList(1, 3)
        // becomes source.subList(3, 5), so the result is taken from the source directly.
        return this.source.subList(fromIndex + this.offset, toIndex + this.offset);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
