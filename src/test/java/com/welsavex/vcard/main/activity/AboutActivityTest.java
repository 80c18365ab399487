/*
 * Starts the about screen and checks its version line and the licence list of category titles and
 * entries. It also checks that tapping an entry opens its project page and that the favourite menu
 * item shows the rate-us dialog.
 */
package com.welsavex.vcard.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsavex.base.CategoryTitle;
import com.welsavex.base.LicenseEntry;
import com.welsavex.base.RateUsDialog;
import com.welsavex.vcard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void listsLicencesAndOffersRating() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 2.0.1", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.list);
        // There are 14 rows in all, counting category titles and licence entries together.
        assertEquals(14, list.getAdapter().getItemCount());
        assertTrue(activity.adapter.getItems().get(0) instanceof CategoryTitle);
        assertEquals("RxJava", ((LicenseEntry) activity.adapter.getItems().get(2)).name);
        // Measuring and laying out make the RecyclerView create its child views; before that,
        // getChildAt has no child to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // Child 0 is the category title, so child 1 is the first licence entry.
        TextView first = (TextView) list.getChildAt(1);
        assertTrue(first.getText().toString().startsWith("glide - bumptech"));
        first.performClick();
        assertEquals("https://github.com/bumptech/glide", shadowOf(activity).getNextStartedActivity().getDataString());

        // Calls the handler directly with a fake menu item, so no real options menu is needed.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.favorite));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("RateUsDialogFragment") instanceof RateUsDialog);
    }
}
