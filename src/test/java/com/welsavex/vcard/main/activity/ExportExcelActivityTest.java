/*
 * Exports the contacts of a fake contacts provider through a create-document picker and reads the
 * resulting .xls back with JExcelApi. Each test installs a fresh provider and makes RxJava's io
 * scheduler run work at once on the calling thread, so the export finishes within the looper idle
 * that follows the picker result. The picker opens only when contacts exist, and a cancelled or
 * data-less result writes nothing.
 */
package com.welsavex.vcard.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.welsavex.stubs.PhoneContactsProvider;
import com.welsavex.vcard.R;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.io.File;
import jxl.Sheet;
import jxl.Workbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The phone's contacts (a registered contacts provider) exported to an .xls file. */
@RunWith(RobolectricTestRunner.class)
public class ExportExcelActivityTest {
  PhoneContactsProvider contacts;

  @Before public void setUp() {
    // The trampoline runs io work synchronously, so no test has to wait on another thread.
    RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    contacts = PhoneContactsProvider.install();
  }

  @After public void tearDown() {
    // Restores the default schedulers so that other tests get real background threads.
    RxJavaPlugins.reset();
  }

  ExportExcelActivity start() {
    ExportExcelActivity a = Robolectric.buildActivity(ExportExcelActivity.class).setup().get();
    // Idling runs the posted startup work, which either starts the picker or shows the no-contacts
    // toast.
    shadowOf(Looper.getMainLooper()).idle();
    return a;
  }

  @Test public void contactsInXlsOut() throws Exception {
    // A null organization and title must come out as empty cells.
    contacts.addContact("Bob Jones", new String[]{"555 0200"}, new String[0], null, null);
    contacts.addContact("Alice Smith", new String[]{"+1 555 0100", "+1 555 0101"}, new String[]{"alice@example.com"}, "Acme", "Engineer");
    ExportExcelActivity a = start();
    // The activity starts the create-document picker on its own at startup.
    Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
    File out = new File(a.getCacheDir(), "out.xls");
    // A file uri under the cache dir lets the test read the written workbook straight from disk.
    shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
    shadowOf(Looper.getMainLooper()).idle();

    Sheet sheet = Workbook.getWorkbook(out).getSheet(0);
    // A header row comes first, then one row per contact, and the contact added second comes
    // first. Several numbers share one cell joined by newlines, and missing fields are empty
    // strings.
    String[][] expected = {
        {"Name", "Phone number", "Email", "Organization", "Title"},
        {"Alice Smith", "+1 555 0100\n+1 555 0101", "alice@example.com", "Acme", "Engineer"},
        {"Bob Jones", "555 0200", "", "", ""}};
    for (int row = 0; row < expected.length; row++)
      for (int col = 0; col < expected[row].length; col++)
        assertEquals(expected[row][col], sheet.getCell(col, row).getContents());
    // A header plus two contacts gives exactly three rows.
    assertEquals(3, sheet.getRows());
    assertEquals(a.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
  }

  @Test public void cancelledOrEmptyResultDoesNothing() {
    contacts.addContact("Bob Jones", new String[]{"555 0200"}, new String[0], null, null);
    ExportExcelActivity a = start();
    Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
    // Neither a cancelled result nor an OK result without a uri may write anything or show a
    // toast.
    shadowOf(a).receiveResult(picker, Activity.RESULT_CANCELED, null);
    shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent());
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(ShadowToast.getTextOfLatestToast());
  }

  @Test public void noContactsOpensNoPicker() {
    ExportExcelActivity a = start();
    // With no contacts, no picker is started and the toast says so.
    assertNull(shadowOf(a).getNextStartedActivityForResult());
    assertEquals(a.getString(R.string.no_contacts_found), ShadowToast.getTextOfLatestToast());
  }
}
