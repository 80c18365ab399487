/*
 * Covers opening a contact file from another app. The import screen copies the viewed content into
 * its files dir, hands the copy's path to the main screen in the "file" extra and finishes, and
 * the main screen then parses the copy and opens the result screen. It also checks that the
 * manifest routes each MIME type the code accepts to this screen, and that an unsupported type
 * ends in a toast without starting anything. RxJava io work runs on the calling thread during the
 * import step.
 */
package com.welsavex.vcard.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.welsavex.base.BaseConsumer;
import com.welsavex.base.ContactRecord;
import com.welsavex.base.ImportFormats;
import com.welsavex.vcard.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImportIntentActivityTest {
  /**
   * A minimal vCard with a name and one phone number, each line ended with CRLF.
   */
  private static final String VCARD = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ann Lee\r\nTEL:5551234\r\nEND:VCARD\r\n";

  @Before
  public void setUp() {
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void tearDown() {
    RxJavaPlugins.reset();
  }

  private ImportIntentActivity open(Uri uri, String type) {
    // An ACTION_VIEW intent carrying both data and type, as another app would send it.
    Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type);
    ImportIntentActivity activity = Robolectric.buildActivity(ImportIntentActivity.class, view).setup().get();
    // Idling runs the copy and the start of the next screen before the checks.
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  @Test
  public void viewedVcardIsCopiedAndMainParsesItIntoTheResultScreen() throws Exception {
    Uri uri = Uri.parse("content://downloads/contacts.vcf");
    // Registering on the application's resolver makes the content uri readable by the activity.
    shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
        .registerInputStream(uri, new ByteArrayInputStream(VCARD.getBytes(StandardCharsets.UTF_8)));
    ImportIntentActivity activity = open(uri, "text/x-vcard");
    File copy = new File(activity.getFilesDir(), "import.vcf");
    // The copy must match the viewed content byte for byte.
    assertEquals(VCARD, new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    Intent main = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    assertEquals(copy.getAbsolutePath(), main.getStringExtra("file"));
    assertTrue(activity.isFinishing());

    // MainActivity then parses the copy as a picked file and opens the result screen with it.
    RxJavaPlugins.reset();
    // Cleared so that the loop waits for this parse and not for a result left by another test.
    BaseConsumer.lastParseResult = null;
    MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
    // Up to 100 rounds; idleFor also advances the looper clock, so delayed posts run as well.
    for (int i = 0; i < 100 && BaseConsumer.lastParseResult == null; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
    Intent result = shadowOf(mainActivity).getNextStartedActivity();
    assertEquals(ParseResultActivity.class.getName(), result.getComponent().getClassName());
    // The pair's second element holds the parsed contacts, and the first one's name comes from the
    // FN line.
    assertEquals("Ann Lee", ((ContactRecord) ((List) BaseConsumer.lastParseResult.second).get(0)).getName(""));
  }

  @Test
  public void manifestOffersThisScreenForEachTypeTheCodeChecks() {
    // Each of the first four entries of MIME_TYPES is expected to resolve to this screen.
    for (int i = 0; i < 4; i++) {
      Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://x/f"), ImportFormats.MIME_TYPES[i]);
      ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
      assertEquals(ImportIntentActivity.class.getName(), info.activityInfo.name);
    }
  }

  @Test
  public void unknownTypeShowsTheFormatToast() {
    // Not a type the code accepts, so the screen shows the format toast, starts nothing and
    // finishes.
    ImportIntentActivity activity = open(Uri.parse("content://downloads/report.pdf"), "application/pdf");
    assertEquals(activity.getString(R.string.parse_file_format_not_support), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertTrue(activity.isFinishing());
  }
}
