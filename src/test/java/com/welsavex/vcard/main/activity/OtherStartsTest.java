/*
 * Smoke tests for smaller entry points: the QR scan screen's layout, the web view screen handing
 * its extras to its fragment, the update-tips receiver opening a page or the market, and the
 * share-callback receiver logging the chosen target. Receivers are driven through broadcast, which
 * sends an explicit broadcast, lets the main looper deliver it and returns whatever activity the
 * app then started.
 */
package com.welsavex.vcard.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.welsavex.base.AppMarketUtils;
import com.welsavex.base.WebViewFragment;
import com.welsavex.base.activity.WebViewActivity;
import com.welsavex.base.app.AppUpdateTipsBR;
import com.welsavex.base.handler.ShareCallbackBroadcastReceiver;
import com.welsavex.vcard.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class OtherStartsTest {
  private static final String URL = "https://example.com/app";

  private Intent broadcast(Class<?> receiver, Intent intent) {
    Application app = RuntimeEnvironment.getApplication();
    // Setting the component makes the broadcast explicit, so only the named receiver gets it.
    app.sendBroadcast(intent.setComponent(new ComponentName(app, receiver)));
    shadowOf(Looper.getMainLooper()).idle();
    // Returns null when the receiver started nothing.
    return shadowOf(app).getNextStartedActivity();
  }

  @Test
  public void scanQrCodeActivityShowsItsLayout() {
    ScanQRCodeActivity activity = Robolectric.setupActivity(ScanQRCodeActivity.class);
    assertNotNull(activity.findViewById(R.id.scan_frame));
  }

  @Test
  public void webViewActivityPassesItsExtrasToTheFragment() {
    // The URL, page name and title come in as extras, and with SHOW_URL false the test expects the
    // url line to be hidden.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
        .putExtra("URL", URL).putExtra("PAGE_NAME", "faq").putExtra("TITLE", "FAQ")
        .putExtra("SHOW_URL", false);
    WebViewActivity activity =
        Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    // The activity adds the fragment under the tag WebViewFragment.
    WebViewFragment fragment = (WebViewFragment)
        activity.getSupportFragmentManager().findFragmentByTag("WebViewFragment");
    assertEquals(URL, shadowOf(fragment.webView).getLastLoadedUrl());
    assertEquals("FAQ", activity.getSupportActionBar().getTitle().toString());
    assertEquals(View.GONE, fragment.requireView().findViewById(R.id.url_tv).getVisibility());
  }

  @Test
  public void appUpdateTipsOpensTheUrlOrTheMarket() {
    Intent opened = broadcast(AppUpdateTipsBR.class, new Intent().putExtra("URL", URL));
    assertEquals(URL, opened.getDataString());
    assertNull(opened.getPackage());
    // NEW_TASK is required because the start comes from a receiver, outside any activity's task.
    assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

    // A url with an id parameter leads to the market page for that id, limited to the market app's
    // package.
    opened = broadcast(AppUpdateTipsBR.class, new Intent().putExtra("URL", URL + "?id=com.a.b"));
    assertEquals("market://details?id=com.a.b", opened.getDataString());
    assertEquals(AppMarketUtils.MARKET_PACKAGE, opened.getPackage());
  }

  @Test
  public void appUpdateTipsWithoutUrlOpensNothing() {
    // An empty url starts no activity.
    assertNull(broadcast(AppUpdateTipsBR.class, new Intent().putExtra("URL", "")));
  }

  @Test
  public void shareCallbackLogsTheChosenComponent() {
    List<String> logs = new ArrayList<>();
    // A tree that records each logged message so that the test can look for the receiver's line.
    Timber.Tree tree = new Timber.Tree() {
      @Override
      protected void log(int priority, String tag, String message, Throwable t) {
        logs.add(message);
      }
    };
    Timber.plant(tree);
    ComponentName chosen = new ComponentName("com.example.chat", "com.example.chat.Share");
    broadcast(ShareCallbackBroadcastReceiver.class,
        new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, chosen));
    // Uprooted before the assertion so that a failure does not leave the tree planted for later
    // tests.
    Timber.uproot(tree);
    // Passing the list as the message shows every logged line when the check fails.
    assertTrue(logs.toString(), logs.contains("ShareCallbackBroadcastReceiver chosen: "
        + chosen.toShortString()));
  }
}
