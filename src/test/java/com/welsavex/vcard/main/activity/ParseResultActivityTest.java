/*
 * Drives the result screen that lists parsed contacts: its rows and per-contact actions, the name
 * prefix and plus-sign edits, saving and sharing as a vCard, the empty list, and the buttons that
 * view the source file or pick a new one. Each test seeds BaseConsumer.lastParseResult with the
 * source .vcf and the contacts before building the activity, then reaches the list through the
 * VcardFragment found by tag. RxJava io work runs on the calling thread, so writes finish within a
 * looper idle. Save and share need the VIP flag, which tearDown resets because it is shared state.
 */
package com.welsavex.vcard.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.welsavex.base.BaseConsumer;
import com.welsavex.base.ContactRecord;
import com.welsavex.base.VcardFragment;
import com.welsavex.base.VipManager;
import com.welsavex.vcard.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParseResultActivityTest {
    private ParseResultActivity activity;
    private VcardFragment fragment;
    private File vcf;

    @Before
    public void setUp() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the roots of the first test's files dir; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map) cache.get(null)).clear();
        // The trampoline keeps file writes on the test thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // A second contact with two numbers and an organization exercises the phone chooser and
        // the description line.
        ContactRecord bob = new ContactRecord("Bob", "111");
        bob.phoneNumbers.add("222");
        bob.organization = "Acme";
        vcf = new File(app.getFilesDir(), "contacts.vcf");
        // The source file, which the screen can view, share or rewrite; its content differs from
        // the listed contacts, and the share test shows it being rewritten from the list.
        Files.write(vcf.toPath(), "BEGIN:VCARD\r\nFN:Ann\r\nEND:VCARD\r\n".getBytes());
        start(new ArrayList<>(Arrays.asList(new ContactRecord("Ann", "5551234"), bob)));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        VipManager.INSTANCE.isVip = false;
    }

    private void start(ArrayList contacts) {
        // The activity takes its file and its contacts from this static pair when it is created.
        BaseConsumer.lastParseResult = new Pair<>(vcf, contacts);
        activity = Robolectric.buildActivity(ParseResultActivity.class).setup().get();
        // idleFor also moves the looper clock, so posts delayed by up to 100 ms run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        fragment = (VcardFragment) activity.getSupportFragmentManager().findFragmentByTag("VCardFragment");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView row(int position, int id) {
        // Measuring and laying out at 480 by 800 make the RecyclerView bind its rows before a
        // child is read.
        fragment.recyclerView.measure(0, 0);
        fragment.recyclerView.layout(0, 0, 480, 800);
        return fragment.recyclerView.getChildAt(position).findViewById(id);
    }

    private void menu(int id) {
        // performIdentifierAction returns false when no such item is performed, so a missing item
        // fails here.
        assertTrue(fragment.toolbar.getMenu().performIdentifierAction(id, 0));
        idle();
    }

    private AlertDialog dialog(String tag, boolean child) {
        // Dialogs opened by the fragment live in its child manager, and the others in the
        // activity's manager.
        DialogFragment dialog = (DialogFragment) (child ? fragment.getChildFragmentManager()
                : activity.getSupportFragmentManager()).findFragmentByTag(tag);
        return (AlertDialog) dialog.getDialog();
    }

    private Intent nextActivity() {
        // Each call takes the next started intent off the queue, so successive calls see
        // successive starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsAndContactActions() {
        // The title carries the contact count.
        assertEquals("Contacts (2)", fragment.toolbar.getTitle());
        // The first contact has no organization, so its description line is hidden.
        assertEquals(View.GONE, row(0, R.id.desc_tv).getVisibility());
        assertEquals("Acme", row(1, R.id.desc_tv).getText().toString());

        ((View) row(0, R.id.name_tv).getParent()).performClick();
        idle();
        // Item 0 of the actions dialog dials the contact's first number.
        dialog("ContactActionsDialogFragment", false).getListView().performItemClick(null, 0, 0);
        Intent dial = nextActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5551234", dial.getDataString());

        // Request 1 with DATA 2 leads to the Copied toast.
        fragment.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("DATA", 2));
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        // Bob has two numbers: the phones dialog asks which one to text (request 5).
        fragment.selectedContact = (ContactRecord) fragment.contacts.get(1);
        fragment.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("DATA", 1));
        idle();
        // Picking item 1 texts the second number.
        dialog("PhonesDialogFragment", false).getListView().performItemClick(null, 1, 1);
        assertEquals("smsto:222", nextActivity().getDataString());

        // DATA 3 removes a contact, so the title and the adapter both drop to one.
        fragment.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("DATA", 3));
        assertEquals("Contacts (1)", fragment.toolbar.getTitle());
        assertEquals(1, fragment.adapter.getItemCount());
    }

    @Test
    public void prefixAndPlusRedrawRows() {
        menu(R.id.add_prefix);
        // The prefix dialog is shown by the fragment, so it sits in the child manager.
        AlertDialog prefixDialog = dialog("NamePrefixEditDialogFragment", true);
        ((EditText) prefixDialog.findViewById(R.id.name_prefix_et)).setText("VIP ");
        prefixDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The prefix is prepended to the displayed name.
        assertEquals("VIP Ann", row(0, R.id.name_tv).getText().toString());

        menu(R.id.action_insert_plus);
        // Insert plus prefixes the number with a plus sign and switches the menu title to its undo
        // wording.
        assertEquals("+5551234", row(0, R.id.num_tv).getText().toString());
        assertEquals("Remove + sign", fragment.toolbar.getMenu().findItem(R.id.action_insert_plus).getTitle().toString());
    }

    @Test
    public void saveWritesVcardToPickedDocument() throws Exception {
        VipManager.INSTANCE.isVip = true;
        // Request 2 carries a prefix directly and has the same effect on names as the prefix
        // dialog.
        fragment.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("DATA", "VIP "));
        menu(R.id.save);
        Intent picker = nextActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        Uri document = Uri.parse("content://documents/out.vcf");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The output stream is registered before the result arrives, so the write lands in memory.
        shadowOf(activity.getContentResolver()).registerOutputStream(document, out);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));
        idle();
        String text = out.toString("UTF-8");
        // The prefix is written into both FN and the first N component, and numbers get TYPE=CELL.
        assertTrue(text, text.contains("FN:VIP Ann\r\nN:VIP Ann;;;;\r\nTEL;TYPE=CELL:5551234\r\n"));
        // Both numbers of the second contact come before its ORG line.
        assertTrue(text, text.contains("TEL;TYPE=CELL:222\r\nORG:Acme\r\nEND:VCARD"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareRewritesChangedFileAndStartsChooser() throws Exception {
        VipManager.INSTANCE.isVip = true;
        ComponentName chooser = new ComponentName(activity, "Chooser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registering a chooser activity with a matching filter lets the ACTION_CHOOSER start
        // resolve in the shadow package manager.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(chooser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(chooser, filter);
        menu(R.id.action_insert_plus);
        menu(R.id.share);
        Intent started = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        // The shared file travels as EXTRA_STREAM of the intent wrapped inside the chooser.
        Uri stream = ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.welsavex.vcard.fileprovider/files/contacts.vcf", stream.toString());
        // The source file on disk was rewritten with the plus-prefixed numbers before sharing.
        assertTrue(new String(Files.readAllBytes(vcf.toPath())).contains("TEL;TYPE=CELL:+5551234"));
    }

    @Test
    public void saveAndShareAreForVipOnly() {
        // Without VIP, the save item opens the about dialog and starts no picker.
        menu(R.id.save);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ABOUT_00_DIALOG"));
        assertEquals(null, nextActivity());
    }

    @Test
    public void emptyListShowsNoContactsFound() {
        // Finishes the activity built by setUp before starting one with an empty list.
        activity.finish();
        start(new ArrayList());
        // With no contacts, the title shows no count.
        assertEquals("Contacts", fragment.toolbar.getTitle());
        menu(R.id.share);
        // Share with nothing to share only shows a toast.
        assertEquals("No contacts found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsAndFaq() throws Exception {
        activity.findViewById(R.id.export_phone_btn).performClick();
        Intent view = nextActivity();
        // The export button views the source file through its FileProvider uri with the vCard
        // type.
        assertEquals("content://com.welsavex.vcard.fileprovider/files/contacts.vcf", view.getDataString());
        assertEquals("text/x-vcard", view.getType());
        activity.findViewById(R.id.continue_btn).performClick();
        Intent picker = nextActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The newly picked file's contacts replace the shown ones.
        File next = new File(activity.getCacheDir(), "next.vcf");
        Files.write(next.toPath(), "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Cy\r\nTEL:777\r\nEND:VCARD\r\n".getBytes());
        // A file uri lets the picked file be read directly from the cache dir.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(next)));
        // Parsing the new pick takes several looper turns, so the test idles up to 50 times until
        // the list holds its one contact.
        for (int i = 0; i < 50 && fragment.contacts.size() != 1; i++) idle();
        assertEquals("Contacts (1)", fragment.toolbar.getTitle());
        assertEquals("Cy", row(0, R.id.name_tv).getText().toString());
        menu(R.id.action_faq);
        // The FAQ item opens the guide screen.
        assertEquals(GuideActivity.class.getName(), nextActivity().getComponent().getClassName());
    }
}
