/*
 * Orders sort candidates by two flags: whether the match offset is supported, compared first, then
 * whether bit 0 of the sort key's flags is set.
 */
package com.welsavex.base;

public final class SortKeyComparable implements Comparable {

    public final boolean isPrimary;

    public final boolean isMatched;

    public SortKeyComparable(SortKey sortKeyItem, int matchOffset) {
        // Only the lowest bit counts, so flags of 0x03 and 0x01 both give true.
        isPrimary = (sortKeyItem.flags & 0x01) == 0x01;
        isMatched = SupportFlags.isSupported(matchOffset, false);
    }

    @Override
    public final int compareTo(Object o) {
        SortKeyComparable other = (SortKeyComparable) o;
        return ComparisonBuilder.active.compare(isMatched, other.isMatched)
                .compare(isPrimary, other.isPrimary).result();
    }
}
