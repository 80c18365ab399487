/*
 * Exercises MainFragment's file import end to end under Robolectric. setUp starts MainActivity and
 * waits for the first tab's fragment. pick writes a file into the cache, clicks an import view and
 * answers the ACTION_OPEN_DOCUMENT request with that file's Uri. parsed then waits for
 * BaseConsumer.lastParseResult and checks that ParseResultActivity was started. Because that
 * result field is static and shared by every test, setUp clears it first.
 */
package com.welsavex.vcard.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.welsavex.base.BaseConsumer;
import com.welsavex.base.ContactRecord;
import com.welsavex.stubs.MyAppsServer;
import com.welsavex.vcard.R;
import com.welsavex.vcard.main.activity.MainActivity;
import com.welsavex.vcard.main.activity.ParseResultActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MainFragment fragment;

    /**
     * Runs once for the class: the server binds a free loopback port and sets the api.base.url
     * system property before any activity is built.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        MyAppsServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // ButterKnife's click debounce is re-enabled by a main-looper post that an earlier test's
        // looper reset may have dropped.
        java.lang.reflect.Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // Passing null as the target works only because enabled is a static field; true lets the
        // next click through.
        debounce.set(null, true);
        // Cleared so that parsed() waits for this test's result and not one left by an earlier
        // test.
        BaseConsumer.lastParseResult = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The fragment may not be attached yet when setup returns, so the lookup under tag "f0" is
        // polled until it succeeds.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("f0") != null);
        fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
    }

    /**
     * Polls up to 1000 rounds, each running the main looper and sleeping 5 ms, so it gives up
     * after roughly 5 s plus looper work. The sleep lets other threads progress between rounds,
     * and the final assertTrue fails the test if the condition never held.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Clicks the view (button, cover or a label) and answers the system picker with the file. */
    private void pick(int viewId, String name, byte[] content) throws Exception {
        // The file sits in the activity's cache dir so its file Uri can be read back. With null
        // content nothing is written: the xls test relies on this to keep a file it built itself,
        // and the missing-file case relies on it to give a Uri to nothing.
        File file = new File(activity.getCacheDir(), name);
        if (content != null) Files.write(file.toPath(), content);
        fragment.getView().findViewById(viewId).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Takes the one request the click is expected to have started off Robolectric's queue and
        // checks it is a document picker.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        // Answers with RESULT_OK and a file Uri, as the system picker would for a chosen document;
        // this is what sets the parse going.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Waits for the result screen and gives the contacts handed over to it. */
    private List<ContactRecord> parsed() throws Exception {
        await(() -> BaseConsumer.lastParseResult != null);
        assertEquals(ParseResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // second holds the contacts and first the source File, as the vcard test reads it; the
        // cast is unchecked.
        return (List<ContactRecord>) BaseConsumer.lastParseResult.second;
    }

    private void assertToast(int resId) throws Exception {
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(resId), ShadowToast.getTextOfLatestToast());
        // Reset so that the next assertToast waits for a fresh toast instead of matching this one
        // again.
        ShadowToast.reset();
    }

    @Test
    public void vcard() throws Exception {
        // Two cards: a 3.0 card with an escaped comma in ORG, and a 2.1 card whose N value is
        // quoted-printable with the family name first, expected back as "Bob Öz".
        pick(R.id.select_file_btn, "friends.vcf", ("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ann Lee\r\nTEL;TYPE=CELL:+1 555 0100\r\n"
                + "EMAIL:ann@example.com\r\nORG:Acme\\, Inc.\r\nEND:VCARD\r\nBEGIN:VCARD\r\nVERSION:2.1\r\n"
                + "N;CHARSET=UTF-8;ENCODING=QUOTED-PRINTABLE:=C3=96z;Bob\r\nTEL:555 0101\r\nEND:VCARD\r\n")
                .getBytes(StandardCharsets.UTF_8));
        List<ContactRecord> list = parsed();
        assertEquals("Ann Lee", list.get(0).getName(""));
        // The description joins organization and email with a newline, and the backslash escape is
        // gone from the comma.
        assertEquals("Acme, Inc.\nann@example.com", list.get(0).getDescription());
        assertEquals("Bob Öz", list.get(1).getName(""));
        assertEquals("friends.vcf", ((File) BaseConsumer.lastParseResult.first).getName());
    }

    @Test
    public void csvInDetectedCharset() throws Exception {
        // Encoded in GBK, so the parser must detect the charset rather than assume UTF-8. The
        // second row's phone cell holds two numbers, expected split on the slash.
        pick(R.id.cover_iv, "list.csv", ("姓名,电话,公司\r\n张三,13800000001,北京科技有限公司\r\n"
                + "李四,13800000002/13900000003,上海贸易有限公司\r\n").getBytes("GBK"));
        List<ContactRecord> list = parsed();
        assertEquals("张三", list.get(0).getName(""));
        assertEquals("北京科技有限公司", list.get(0).getOrganization());
        assertEquals(Arrays.asList("13800000002", "13900000003"), list.get(1).getPhoneNumbers());
    }

    @Test
    public void textSingleColumn() throws Exception {
        // Only the two number lines become contacts, and the title line Friends is expected as the
        // name of the second.
        pick(R.id.excel_tv, "numbers.txt", "Friends\n555 0100\nnot a number\n555 0101\n".getBytes(StandardCharsets.UTF_8));
        List<ContactRecord> list = parsed();
        assertEquals(2, list.size());
        assertEquals("Friends", list.get(1).getName(""));
    }

    @Test
    public void xls() throws Exception {
        // Written with jxl before picking, so pick gets null content and leaves this file as it
        // is.
        File file = new File(activity.getCacheDir(), "book.xls");
        WritableWorkbook book = Workbook.createWorkbook(file);
        WritableSheet sheet = book.createSheet("Sheet1", 0);
        String[][] cells = {{"Full Name", "Mobile", "E-mail"}, {"Ann", "555 0100", "ann@example.com"}};
        for (int r = 0; r < 2; r++) for (int c = 0; c < 3; c++) sheet.addCell(new Label(c, r, cells[r][c]));
        book.write();
        book.close();
        pick(R.id.contacts_book_tv, "book.xls", null);
        ContactRecord ann = parsed().get(0);
        assertEquals("+555 0100", ann.getNumber(true));
        assertEquals(Collections.singletonList("ann@example.com"), ann.getEmails());
    }

    @Test
    public void xlsxThroughTheWorkbookReader() throws Exception {
        // The fixture path is relative to the working directory the tests run in.
        pick(R.id.select_file_btn, "book.xlsx", Files.readAllBytes(new File("src/test/resources/contacts.xlsx").toPath()));
        List<ContactRecord> list = parsed();
        assertEquals(2, list.size());
        assertEquals("Bob Stone", list.get(1).getName(""));
        assertEquals(Collections.singletonList("ann@example.com"), list.get(0).getEmails());
    }

    @Test
    public void xlsxSingleColumnKeepsTheNumbers() throws Exception {
        pick(R.id.select_file_btn, "numbers.xlsx", Files.readAllBytes(new File("src/test/resources/numbers.xlsx").toPath()));
        List<ContactRecord> list = parsed();
        assertEquals(Arrays.asList("555 0100", "555 0101"), Arrays.asList(list.get(0).getNumber(false), list.get(1).getNumber(false)));
        assertEquals("Friends", list.get(1).getName(""));
    }

    @Test
    public void errorsEndInTheParseExceptionMessage() throws Exception {
        // Each bad file must end in exactly one toast: an unsupported extension, a CSV with only a
        // header, unknown headers, an xlsx of four bytes, and a file never written. Each toast is
        // checked and reset before the next pick.
        pick(R.id.select_file_btn, "notes.pdf", new byte[] {1});
        assertToast(R.string.parse_file_format_not_support);
        pick(R.id.select_file_btn, "empty.csv", "Name,Phone\n".getBytes(StandardCharsets.UTF_8));
        assertToast(R.string.parse_data_is_empty);
        pick(R.id.select_file_btn, "odd.csv", "Foo,Bar\n1,2\n".getBytes(StandardCharsets.UTF_8));
        assertToast(R.string.parse_data_format_error);
        pick(R.id.select_file_btn, "broken.xlsx", new byte[] {'P', 'K', 3, 4});
        assertToast(R.string.parse_data_is_empty);
        pick(R.id.select_file_btn, "gone.vcf", null);
        assertToast(R.string.file_not_found);
        // No failure may publish a result, so the static field must still hold the null that setUp
        // put there.
        assertNull(BaseConsumer.lastParseResult);
    }

    @Test
    public void bannerFollowsTheFragment() {
        // The AdView used here records its calls in public fields, so the lifecycle is checked
        // through them: a request after setup, paused on pause, destroyed once the activity is
        // destroyed.
        assertNotNull(fragment.adView.lastRequest);
        controller.pause();
        assertTrue(fragment.adView.paused);
        // Held in a local so the destroyed flag can still be read after the fragment is torn down.
        com.google.android.gms.ads.AdView adView = fragment.adView;
        controller.stop().destroy();
        assertTrue(adView.destroyed);
    }

    @Test
    public void fileExtraIsParsedAsPicked() throws Exception {
        File file = new File(activity.getCacheDir(), "import.txt");
        Files.write(file.toPath(), "Team\n555 0100\n".getBytes(StandardCharsets.UTF_8));
        // Delivers a "file" path extra to the running activity, which is expected to parse that
        // file as if it had been picked.
        controller.newIntent(new Intent().putExtra("file", file.getPath()));
        // Advances the looper clock by 300 ms so that work posted with a delay up to that length
        // runs; parsed() then waits for the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("Team", parsed().get(0).getName(""));
    }
}
