/*
 * Holds a name and two string arrays, writes them to a parcel as three numbered fields, and
 * exposes a creator from the shared helper for reading them back.
 */
package com.welsavex.base;

import android.os.Parcel;
import android.os.Parcelable;

public final class CouponCreator extends ParcelableBase {
    public static final Parcelable.Creator<CouponCreator> CREATOR = new ParcelableCreatorHelper(14);
    public final String name;
    public final String[] ids;
    public final String[] tags;

    public CouponCreator(String name, String[] ids, String[] tags) {
        this.name = name;
        this.ids = ids;
        this.tags = tags;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // begin returns a start position, which finishHeader needs once fields 1 to 3 are written.
        int start = ContactFileWriter.begin(parcel, 20293);
        ContactFileWriter.writeString(parcel, 1, this.name);
        ContactFileWriter.writeStringArray(parcel, 2, this.ids);
        ContactFileWriter.writeStringArray(parcel, 3, this.tags);
        ContactFileWriter.finishHeader(parcel, start);
    }
}
