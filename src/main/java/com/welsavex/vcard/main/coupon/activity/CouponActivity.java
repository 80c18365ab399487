/*
 * Shows paged coupons with previous, next and close buttons. onCreate builds state from the
 * launching intent's list or from the saved bundle, registers the coupon binder on that state's
 * adapter, and attaches the adapter to the pager and indicator. A page-change callback keeps the
 * buttons in step while swiping and is unregistered in onDestroy.
 */
package com.welsavex.vcard.main.coupon.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.welsavex.base.ActivityClickListener;
import com.welsavex.base.BaseActivity;
import com.welsavex.base.CouponItemBinder;
import com.welsavex.base.CouponItemListener;
import com.welsavex.base.CouponLayout;
import com.welsavex.base.CouponState;
import com.welsavex.base.NextPageClickListener;
import com.welsavex.base.PreviousPageClickListener;
import com.welsavex.vcard.main.coupon.model.Coupon;

import java.util.ArrayList;

public class CouponActivity extends BaseActivity {

  public static final int DEFAULT_POSITION = 0;
  /**
   * Held in a field so onDestroy can unregister the same instance it registered.
   */
  public final ViewPager2.OnPageChangeCallback pageListener = new ViewPager2.OnPageChangeCallback() {
    @Override
    public final void onPageSelected(int position) {
      updatePageButtons(position);
    }
  };
  public CouponState couponState;
  public CouponLayout binding;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A fresh launch reads the list from the intent; a recreated activity restores the parcelled
    // CouponState saved under the same "DATA" key.
    if (savedInstanceState == null) {
      ArrayList parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("DATA");
      couponState = new CouponState(parcelableArrayListExtra);
    } else {
      couponState = savedInstanceState.getParcelable("DATA");
    }

    binding = new CouponLayout(this);

    binding.closeButton.setOnClickListener(new ActivityClickListener(this, 1));

    couponState.adapter.register(Coupon.class, new CouponItemBinder(new CouponItemListener(this)));

    binding.pager.setAdapter(couponState.adapter);
    binding.pager.registerOnPageChangeCallback(pageListener);

    binding.indicator.setViewPager(binding.pager);

    // Lets the indicator react when the adapter's items change.
    couponState.adapter.registerAdapterDataObserver(binding.indicator.getAdapterDataObserver());

    binding.previousButton.setOnClickListener(new PreviousPageClickListener(this));

    binding.nextButton.setOnClickListener(new NextPageClickListener(this));

    setContentView(binding);
    // The callback does not cover the initial page, so the buttons are set here.
    updatePageButtons(DEFAULT_POSITION);
  }

  @Override
  public final void onDestroy() {
    binding.pager.unregisterOnPageChangeCallback(pageListener);
    super.onDestroy();
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("DATA", couponState);
  }

  public final void updatePageButtons(int position) {
    binding.previousButton.setVisibility(position > DEFAULT_POSITION ? View.VISIBLE : View.GONE);

    // With 3 items, position 2 hides next and position 0 hides previous; with 1 item both stay
    // hidden. With 0 items, size()-1 is -1, so next is also hidden.
    binding.nextButton.setVisibility(position >= couponState.items.size() - 1 ? View.GONE : View.VISIBLE);
  }
}
