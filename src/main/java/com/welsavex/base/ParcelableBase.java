/*
 * Base for parcelable items that fixes describeContents at 0 for every subclass.
 */
package com.welsavex.base;

public abstract class ParcelableBase implements ParcelableItem {

    @Override
    public final int describeContents() {
        return 0;
    }

}
