/*
 * Holds an immutable copy of track groups along with their count, and compares, hashes and prints
 * by that list; EMPTY is a shared zero-length instance.
 */
package com.welsavex.base;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray(new TrackGroup[0]);
    /**
     * 0 means not yet computed, so a list whose real hash is 0 is rehashed on every call.
     */
    public int cachedHashCode;
    public final ImmutableList trackGroups;
    public final int length;

    static {
        String unused = MediaUtil.INFO;
        Integer.toString(0, 36);
    }

    public TrackGroupArray(TrackGroup... trackGroupArr) {
        this.trackGroups = ImmutableListFactory.copyOf(trackGroupArr);
        this.length = trackGroupArr.length;
        int i = 0;
        // Checks every pair once, n·(n-1)/2 comparisons; a duplicate only logs a warning with an
        // exception attached, so it does not stop construction.
        while (i < this.trackGroups.size) {
            for (int j = i + 1; j < this.trackGroups.size; j++) {
                if (((TrackGroup) this.trackGroups.get(i)).equals(this.trackGroups.get(j))) {
                    AdsUtils.warn("TrackGroupArray", "", new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
                }
            }
            i++;
        }
    }

    public final TrackGroup get(int index) {
        return (TrackGroup) this.trackGroups.get(index);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TrackGroupArray.class != obj.getClass()) {
            return false;
        }
        TrackGroupArray trackGroupArray = (TrackGroupArray) obj;
        // Both the stored length and the list must match.
        return this.length == trackGroupArray.length && this.trackGroups.equals(trackGroupArray.trackGroups);
    }

    @Override
    public final int hashCode() {
        if (this.cachedHashCode == 0) {
            this.cachedHashCode = this.trackGroups.hashCode();
        }
        return this.cachedHashCode;
    }

    @Override
    public final String toString() {
        return this.trackGroups.toString();
    }
}
