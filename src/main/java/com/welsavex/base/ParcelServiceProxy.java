/*
 * Client-side Binder proxy that marshals each RemoteService call into a Parcel and sends it with a
 * fixed transaction code. Every method writes its arguments in a set order: the tag string or
 * RemoteRequest parcelable first, then the callback binder when there is one. The remote side must
 * read them in that order under the same code. Parcel creation and sending are left to
 * BaseBinderProxy's obtainParcel and sendTransaction.
 */
package com.welsavex.base;

import android.os.IBinder;
import android.os.Parcel;

public final class ParcelServiceProxy extends BaseBinderProxy implements RemoteService {

    public ParcelServiceProxy(IBinder remote, String interfaceName) {
        super(remote, interfaceName);
    }

    @Override
    public final void requestWithTag(final String tag, final RemoteCallback service) {
        Parcel parcel = obtainParcel();
        parcel.writeString(tag);
        ParcelWriter.writeBinder(parcel, service);
        sendTransaction(parcel, 7);
    }

    @Override
    public final void cancelTag(final String tag) {
        Parcel parcel = obtainParcel();
        parcel.writeString(tag);
        sendTransaction(parcel, 9);
    }

    @Override
    public final void requestAdInfo(final RemoteRequest request, final RemoteCallback service) {
        // The three request methods share one layout and differ only in code (4, 6, 5), so the
        // code alone tells the remote side which operation to run.
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, request);
        ParcelWriter.writeBinder(parcel, service);
        sendTransaction(parcel, 4);
    }

    @Override
    public final void queryStatus(final RemoteRequest request, final RemoteCallback service) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, request);
        ParcelWriter.writeBinder(parcel, service);
        sendTransaction(parcel, 6);
    }

    @Override
    public final void sendPayload(final RemoteRequest request, final RemoteCallback service) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, request);
        ParcelWriter.writeBinder(parcel, service);
        sendTransaction(parcel, 5);
    }
}
