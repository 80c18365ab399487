/*
 * Opens a coupon's target URL with an ACTION_VIEW intent from the given activity.
 */
package com.welsavex.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.welsavex.vcard.main.coupon.model.Coupon;

/**
 * Acts on a coupon's action button: its target URL opens in the app that views it.
 */
public final class CouponItemListener {
    public final Activity activity;

    public CouponItemListener(Activity activity) {
        this.activity = activity;
    }

    public final void onActionClick(Coupon coupon) {
        String url = coupon.getTargetUrl();
        // A null or empty URL leaves the tap without effect; Uri.parse does not validate, so any
        // other text is handed to the system as it is.
        if (!TextUtils.isEmpty(url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
