/*
 * Opens MainActivity, switches to the second tab and checks the settings page held by the fragment
 * tagged "f1". It checks what each row launches (links, mail, a share chooser, a store page, app
 * screens) or which dialog it shows. It checks that a row's title and value end set distances left
 * of its arrow. It also checks that, in a Chinese locale, an extra answer copies an id to the
 * clipboard and shows a snackbar.
 */
package com.welsavex.vcard.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.tabs.TabLayout;
import com.welsavex.base.ContactUsDialogFragment;
import com.welsavex.base.RateUsDialog;
import com.welsavex.base.SnackbarHelper;
import com.welsavex.base.view.SettingsItemView;
import com.welsavex.stubs.MyAppsServer;
import com.welsavex.vcard.R;
import com.welsavex.vcard.main.activity.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts MyAppsServer once for the class and points api.base.url at it before any activity
        // is built.
        MyAppsServer.start();
    }

    @After
    public void tearDown() {
        // The default Locale is JVM-wide and would leak into later tests, while the English text
        // checks here expect the US locale.
        Locale.setDefault(Locale.US);
    }

    /**
     * Builds a new activity on each call, selects tab index 1 and runs the looper so the tab's
     * fragment is attached before its view is returned.
     */
    private View startTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f1") instanceof com.welsavex.base.SettingsFragment);
        return activity.getSupportFragmentManager().findFragmentByTag("f1").getView();
    }

    /**
     * Clicks, runs the posted work and returns the next activity Robolectric recorded as started,
     * which is null when the click started none.
     */
    private Intent click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachItemOpensItsScreenOrLink() {
        View root = startTab();
        // In the default US locale the a2 answer is hidden; chineseAnswerCopiesContactId checks
        // the opposite case.
        assertEquals(View.GONE, root.findViewById(R.id.a2_tv).getVisibility());
        assertTrue(((TextView) root.findViewById(R.id.a1_tv)).getText().toString().contains("Phone"));
        assertEquals("vCard Converter, version 2.0.1", ((TextView) root.findViewById(R.id.version_tv)).getText().toString());

        assertEquals("https://www.instagram.com/sample_user/", click(root, R.id.instagram_view).getDataString());
        assertEquals("mailto:feedback@mail.example.com", click(root, R.id.send_mail_view).getDataString());
        assertEquals(Intent.ACTION_CHOOSER, click(root, R.id.share_to_friend_view).getAction());
        assertEquals("market://details?id=com.welsavex.fakecontacts", click(root, R.id.fake_contacts_view).getDataString());
        assertTrue(click(root, R.id.more_app_view).getDataString().contains("/developer?id="));
        assertTrue(click(root, R.id.privacy_policy_view).getDataString().endsWith("privacy-policy.md"));
        assertEquals(".main.activity.AboutActivity", click(root, R.id.open_license_view).getComponent().getShortClassName());
        assertEquals(".main.activity.GuideActivity", click(root, R.id.faq_view).getComponent().getShortClassName());
        assertEquals(".main.activity.AboutActivity", click(root, R.id.about_tv).getComponent().getShortClassName());

        // These rows start no activity, so the check is the dialog fragment found under its tag.
        click(root, R.id.rate_us_view);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("RateUsDialogFragment") instanceof RateUsDialog);
        click(root, R.id.feedback_tv);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("ContactUsDialogFragment") instanceof ContactUsDialogFragment);
    }

    @Test
    public void rowTitleAndValueEndAtTheArrow() {
        SettingsItemView row = startTab().findViewById(R.id.instagram_view);
        row.setValue("@sample_user");
        shadowOf(Looper.getMainLooper()).idle();
        int arrowLeft = row.getArrowIv().getLeft();
        // The title should end 12 dp and the value 4 dp left of the arrow, converted to pixels for
        // the current density; at a density of 1, an arrow at 300 px puts the title's right edge
        // at 288 and the value's at 296.
        assertEquals(arrowLeft - SizeUtils.dp2px(12), row.findViewById(R.id.title_tv).getRight());
        assertEquals(arrowLeft - SizeUtils.dp2px(4), row.getValueTv().getRight());
    }

    @Test
    public void chineseAnswerCopiesContactId() {
        // Set before startTab builds the activity; tearDown restores US for the tests that follow.
        Locale.setDefault(Locale.CHINA);
        View root = startTab();
        View a2 = root.findViewById(R.id.a2_tv);
        assertEquals(View.VISIBLE, a2.getVisibility());
        a2.performClick();
        // lets ButterKnife's click debouncer enable clicks again for the next test
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("sample_user", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A non-null reference shows the click went on to show a snackbar through SnackbarHelper.
        assertNotNull(SnackbarHelper.reference.get());
    }
}
