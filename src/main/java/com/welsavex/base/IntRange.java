/*
 * Represents an inclusive integer range on top of IntProgression, where first greater than last
 * means empty. Equality and hashing ignore the step and treat every empty range alike, so EMPTY
 * (1..0) equals 9..3 and both hash to -1.
 */
package com.welsavex.base;

public final class IntRange extends IntProgression {

    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            // Bounds are compared unless both ranges are empty; 1..0 against 1..1 falls through to
            // the bound check and fails.
            if (!isEmpty() || !((IntRange) obj).isEmpty()) {
                IntRange other = (IntRange) obj;
                if (this.first != other.first || this.last != other.last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        return (this.first * 31) + this.last;
    }

    @Override // com.welsavex.base.IntProgression
    public final boolean isEmpty() {
        if (this.first > this.last) {
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        return this.first + ".." + this.last;
    }

    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }
}
