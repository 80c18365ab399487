/*
 * Moves the coupon ViewPager2 back by one page on click. ViewPager2 clamps the target, so on the
 * first page -1 becomes 0 and nothing moves.
 */
package com.welsavex.base;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.welsavex.vcard.main.coupon.activity.CouponActivity;

/**
 * Moves the coupon pager one page back; the page callback then updates the buttons.
 */
public final class PreviousPageClickListener implements View.OnClickListener {
    public final CouponActivity activity;

    public PreviousPageClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ViewPager2 pager = activity.binding.pager;
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }
}
