/*
 * Keeps the coupon list together with an adapter over that same list object.
 */
package com.welsavex.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.List;

/**
 * The coupons a CouponActivity pages through. Only the items are parcelled; a restored state
 * builds a new adapter over them, and the activity registers its binder again.
 */
public final class CouponState implements Parcelable {

    public static final Parcelable.Creator<CouponState> CREATOR =
            new Parcelable.Creator<CouponState>() {
                @Override
                public final CouponState createFromParcel(Parcel in) {
                    // The list is read with this class's loader, which must be able to load the
                    // coupon classes that writeList wrote.
                    return new CouponState(in.readArrayList(CouponState.class.getClassLoader()));
                }

                @Override
                public final CouponState[] newArray(int size) {
                    return new CouponState[size];
                }
            };
    public final List items;
    public final MultiTypeAdapter adapter;

    public CouponState(List items) {
        this.items = items;
        // The adapter wraps the same list, so the pager shows exactly the items this state
        // parcels.
        this.adapter = new MultiTypeAdapter(items);
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so the flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(items);
    }
}
