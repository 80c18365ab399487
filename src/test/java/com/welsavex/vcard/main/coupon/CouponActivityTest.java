/*
 * Drives CouponActivity through three coupons under Robolectric. The coupons go in through the
 * "DATA" extra, and the next button steps the pager page by page. On each page the test checks
 * which arrow buttons show and what the current coupon's action button says. It then recreates the
 * activity to check that the list and the page survive, and that close finishes it.
 */
package com.welsavex.vcard.main.coupon;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.welsavex.base.CouponItemBinder;
import com.welsavex.base.CouponLayout;
import com.welsavex.vcard.main.coupon.activity.CouponActivity;
import com.welsavex.vcard.main.coupon.model.Coupon;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

  /**
   * Writes the values in the order Coupon.CREATOR reads them back, then rewinds to position 0
   * before reading, so any change to Coupon's parcel layout must be made here as well.
   */
  private static Coupon coupon(String name, int type) {
    Parcel parcel = Parcel.obtain();
    parcel.writeInt(1);
    parcel.writeString(name);
    parcel.writeInt(type);
    parcel.writeString(null);
    parcel.writeString("https://example.com/" + name);
    parcel.setDataPosition(0);
    return Coupon.CREATOR.createFromParcel(parcel);
  }

  /**
   * previous and next are View visibility constants (GONE or VISIBLE); action is the expected text
   * of the current page's action button.
   */
  private static void assertPage(CouponLayout layout, int previous, int next, String action) {
    assertEquals(previous, layout.previousButton.getVisibility());
    assertEquals(next, layout.nextButton.getVisibility());
    RecyclerView list = (RecyclerView) layout.pager.getChildAt(0);
    // Running the queued main-looper work lets the pager lay out its current page; without it the
    // holder lookup can give null and the cast below fails.
    shadowOf(Looper.getMainLooper()).idle();
    CouponItemBinder.ViewHolder holder = (CouponItemBinder.ViewHolder)
        list.findViewHolderForAdapterPosition(layout.pager.getCurrentItem());
    assertEquals(action, ((Button) holder.actionBtn).getText().toString());
  }

  @Test
  public void buttonsFollowThePageAndCouponsSurviveRecreation() {
    ArrayList<Coupon> coupons =
        new ArrayList<>(Arrays.asList(coupon("a", 1), coupon("b", 2), coupon("c", 0)));
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
        .putParcelableArrayListExtra("DATA", coupons);
    ActivityController<CouponActivity> controller =
        Robolectric.buildActivity(CouponActivity.class, intent).setup();
    CouponLayout layout = controller.get().binding;
    // With types 1, 2 and 0 the pages should read save, scan and open; the first page hides
    // previous and the last hides next.
    assertPage(layout, GONE, VISIBLE, "Save the QR code image");
    layout.nextButton.performClick();
    assertPage(layout, VISIBLE, VISIBLE, "Scan the QR code with WeChat");
    layout.nextButton.performClick();
    assertPage(layout, VISIBLE, GONE, "Open the link");

    // recreate() replaces the activity with a new instance, so the checks below must read the
    // coupons and the page from the new object's couponState and binding.
    controller.recreate();
    CouponActivity recreated = controller.get();
    assertEquals("c", ((Coupon) recreated.couponState.items.get(2)).getName());
    assertPage(recreated.binding, VISIBLE, GONE, "Open the link");
    recreated.binding.closeButton.performClick();
    assertTrue(recreated.isFinishing());
  }
}
