/*
 * Binder-based callback through which an ad load reports a zze response, a cancellation, or error
 * text.
 */
package com.welsavex.base;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

public interface AdCallback extends IInterface {
    void onAdResponse(final zze ad);

    void onCancel();

    void onError(String error);
}
