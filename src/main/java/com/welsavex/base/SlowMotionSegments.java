/*
 * Holds a list of SlowMotionSegment entries and rejects, at construction, any list in which a
 * segment starts before the previous one ends. Equality and hashing go through the list, and
 * applyToBuilder leaves the builder untouched.
 */
package com.welsavex.base;

import java.util.ArrayList;

public final class SlowMotionSegments implements MetadataEntry {
    public final ArrayList segments;

    @Override
    public final void applyToBuilder(MetadataBuilder builder) {
    }

    public SlowMotionSegments(ArrayList arrayList) {
        this.segments = arrayList;
        // Segments must not overlap.
        boolean overlapping = false;
        if (!arrayList.isEmpty()) {
            // Each start is compared only with the end of the segment before it, and touching ends
            // pass. For example, [0, 100] then [100, 200] is accepted, while [0, 100] then [50,
            // 150] is rejected.
            long endTimeMs = ((SlowMotionSegment) arrayList.get(0)).endTimeMs;
            for (int i = 1; i < arrayList.size(); i++) {
                if (((SlowMotionSegment) arrayList.get(i)).startTimeMs < endTimeMs) {
                    overlapping = true;
                    break;
                }
                endTimeMs = ((SlowMotionSegment) arrayList.get(i)).endTimeMs;
            }
        }
        Checks.checkArgument(!overlapping);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SlowMotionSegments.class != obj.getClass()) {
            return false;
        }
        return this.segments.equals(((SlowMotionSegments) obj).segments);
    }

    public final int hashCode() {
        return this.segments.hashCode();
    }

    public final String toString() {
        String valueOf = String.valueOf(this.segments);
        // 21 is the length of the "SlowMotion: segments=" prefix.
        StringBuilder sb = new StringBuilder(valueOf.length() + 21);
        sb.append("SlowMotion: segments=");
        sb.append(valueOf);
        return sb.toString();
    }
}
