/*
 * Robolectric tests that start the main screen and check what startup sets up: the toolbar and two
 * tabs, the cover of another app, the VIP dialog, the about dialog and guide menu items, and when
 * the rate-us dialog appears. Startup works in the background and posts to the main looper, so
 * tests poll through await, which sleeps and idles the looper until a condition holds. The launch
 * count, the VIP flag and the refresh state are static values shared between tests. Each test that
 * depends on one sets it itself, and the VIP flag is turned off again in a finally block.
 */
package com.welsavex.vcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.welsavex.base.AppContext;
import com.welsavex.base.PreferencesManager;
import com.welsavex.base.RefreshState;
import com.welsavex.base.VipManager;
import com.welsavex.stubs.MyAppsServer;
import com.welsavex.vcard.main.activity.GuideActivity;
import com.welsavex.vcard.main.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once, before any test of the class builds its activity.
        MyAppsServer.start();
    }

    /** Lets background work finish and the main looper run what it posted. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds, before the final assertion reports a
        // failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling after each sleep runs whatever the background work posted to the main thread
            // in the meantime.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Sets the launch count once the start's own background increment is done. */
    static void setLaunchCount(int count) throws InterruptedException {
        // The count turns positive only once the startup increment has been written.
        await(() -> prefs().getInt("launched_count", 0) > 0);
        // The extra pause lets that write finish, since an increment landing late could replace
        // the count written below.
        Thread.sleep(300);
        prefs().edit().putInt("launched_count", count).apply();
    }

    static SharedPreferences prefs() {
        // The store whose launched_count the startup increments, as the waits on it show.
        return PreferencesManager.get("").preferences;
    }

    @Test
    public void appStartsAndMainScreenShowsToolbarAndTabs() throws Exception {
        // setup() runs create, start and resume, so the screen is fully built when get() returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(AppContext.get());
        assertTrue(MobileAds.initialized);
        // Also checks that startup incremented the launch count.
        await(() -> prefs().getInt("launched_count", 0) > 0);

        assertSame(activity.findViewById(R.id.toolbar), activity.binding.toolbar);
        assertNotNull(activity.getSupportActionBar());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.tab_import), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.tab_settings), tabs.getTabAt(1).getText().toString());
        // The pager's adapter has one page per tab, two in all.
        assertEquals(2, ((ViewPager2) activity.findViewById(R.id.viewPager)).getAdapter().getItemCount());
    }

    @Test
    public void coverOfAnAppOtherThanTheStoredOneIsShown() throws Exception {
        // Stores app id 1 as already shown, so startup has to pick a different app.
        PreferencesManager.get("my_apps").prefs.edit().putInt("key_id", 1).apply();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> activity.myApp != null);
        // With id 1 stored, the test expects the app with id 2 to be chosen.
        assertEquals(2, activity.myApp.getId());
        assertNotNull(activity.splashImage);
        // The cover image loads asynchronously, so the test polls until a drawable is set before
        // clicking it.
        await(() -> activity.splashImage.getDrawable() != null);

        // Clicking the cover opens that app's market page.
        activity.splashImage.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.welsavex.pdf", opened.getDataString());
    }

    @Test
    public void vipUserGetsNoCoverAndTheVipDialog() throws Exception {
        // VipManager.INSTANCE is shared across tests, and the finally block turns the flag off
        // again even when an assertion fails.
        VipManager.INSTANCE.isVip = true;
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // For a VIP, this menu item shows the dialog tagged PPDialog instead of the about
            // dialog.
            shadowOf(activity).clickMenuItem(R.id.action_vip);
            // The pause and idle give any posted work time to show the dialog before the fragment
            // lookup.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PPDialog"));
            // A VIP start loads no cover app, so myApp stays null.
            assertNull(activity.myApp);
        } finally {
            VipManager.INSTANCE.isVip = false;
        }
    }

    @Test
    public void menuOpensAboutDialogOnceAndGuide() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The same item is clicked twice, and each click is followed by an idle.
        shadowOf(activity).clickMenuItem(R.id.action_vip);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(R.id.action_vip);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = activity.getSupportFragmentManager();
        assertNotNull(fm.findFragmentByTag("ABOUT_00_DIALOG"));
        // Counting fragments by tag proves that the second click did not add a second about
        // dialog.
        assertEquals(1, fm.getFragments().stream().filter(f -> "ABOUT_00_DIALOG".equals(f.getTag())).count());

        shadowOf(activity).clickMenuItem(R.id.guide);
        // The guide item starts GuideActivity directly.
        assertEquals(GuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateUsDialogOpensFromTheSecondResumeOnTheFifthLaunch() throws Exception {
        // At 5 launches the test expects the rate-us dialog to be offered; at 15, in the next
        // test, it expects none.
        setLaunchCount(5);
        // Cleared so that a value left by another test cannot change the resume behaviour.
        RefreshState.refreshOnResume = null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog is shown after the first resume.
        assertNull(fm.findFragmentByTag("RateUsDialogFragment"));

        // A pause followed by a second resume is what brings the dialog up.
        controller.pause().resume();
        await(() -> fm.findFragmentByTag("RateUsDialogFragment") != null);
    }

    @Test
    public void rateUsCheckSkipsOtherLaunchCounts() throws Exception {
        setLaunchCount(15);
        // Set explicitly so the outcome does not depend on a value left by another test.
        RefreshState.refreshOnResume = Boolean.TRUE;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Sleeping and idling give any background check the same time it gets in the positive test
        // before absence is asserted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("RateUsDialogFragment"));
    }
}
