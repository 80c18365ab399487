/*
 * Builds the coupon screen's view tree in code and exposes its parts as fields for the activity to
 * wire up.
 */
package com.welsavex.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.welsavex.vcard.R;

import me.relex.circleindicator.CircleIndicator3;

/**
 * The coupon screen's views: the pager with its page indicator, and the close, previous and next
 * buttons.
 */
public final class CouponLayout extends FrameLayout {
    public final View closeButton;
    public final ViewPager2 pager;
    public final CircleIndicator3 indicator;
    public final View previousButton;
    public final View nextButton;

    public CouponLayout(Context context) {
        super(context);
        // Attaching the layout to this frame makes it a child, so the findViewById calls below
        // find its views; they must come after this line, or every field would be null.
        LayoutInflater.from(context).inflate(R.layout.coupon_activity, this, true);
        closeButton = findViewById(R.id.close_btn);
        pager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.indicator);
        previousButton = findViewById(R.id.previous_btn);
        nextButton = findViewById(R.id.next_btn);
    }
}
