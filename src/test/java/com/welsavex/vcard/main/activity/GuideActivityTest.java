/*
 * Tests the guide screen: its save button writes a template spreadsheet through a create-document
 * picker, and the mail menu item composes a feedback message. RxJava io work runs on the calling
 * thread, so the write and its toast both happen during the looper idle in saveTo. The saved
 * template is checked by handing it to the same header parser that imports use.
 */
package com.welsavex.vcard.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.welsavex.base.ByteCodec;
import com.welsavex.vcard.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
  private GuideActivity activity;

  @Before
  public void setUp() {
    // The trampoline makes the save run synchronously, and tearDown restores the default
    // schedulers after each test.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
  }

  @After
  public void tearDown() {
    RxJavaPlugins.reset();
  }

  /** Clicks save, answers the picker with uri and lets the main thread run. */
  private void saveTo(Uri uri) {
    activity.findViewById(R.id.save_btn).performClick();
    // The click must have started the picker; getNextStartedActivityForResult takes it off the
    // queue.
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void savedTemplateIsAnXlsWhoseHeaderTheParserMatches() throws Exception {
    Uri uri = Uri.parse("content://documents/contacts_template.xls");
    ByteArrayOutputStream saved = new ByteArrayOutputStream();
    // Capturing the stream through the shadow resolver keeps the written bytes in memory for the
    // workbook read below.
    shadowOf(activity.getContentResolver()).registerOutputStream(uri, saved);
    saveTo(uri);
    assertEquals(activity.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
    Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(saved.toByteArray())).getSheet(0);
    // Throws ParseException when no header cell matches; the template holds no contact rows.
    assertEquals(0, ByteCodec.parseSheetWithHeader(sheet, sheet.getRows()).size());
  }

  @Test
  public void unwritableUriEndsInTheErrorToast() {
    // Nothing is registered for this uri, and the test expects the write to end in the error
    // toast.
    saveTo(Uri.parse("content://no.such.provider/template.xls"));
    assertEquals(activity.getString(R.string.vv_something_went_wrong), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void sendMailComposesToTheFeedbackAddress() {
    shadowOf(activity).clickMenuItem(R.id.action_send_mail);
    Intent mail = shadowOf(activity).getNextStartedActivity();
    // SENDTO with a mailto uri is answered only by mail apps.
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto:feedback@mail.example.com", mail.getDataString());
  }
}
