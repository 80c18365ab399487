/*
 * An Rx consumer whose mode, fixed at construction, decides how an incoming result is read.
 */
package com.welsavex.base;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.welsavex.vcard.R;
import com.welsavex.vcard.main.activity.ExportExcelActivity;
import com.welsavex.vcard.main.model.ContactDataEx;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Handles the two results of ExportExcelActivity, chosen by mode. Mode 0 gets the contacts read
 * from the phone: they are kept as the export items, listed in the content layout, and the
 * create-document picker (request 1) asks where to write the .xls. Mode 1 gets the written
 * document's uri and reports the save.
 */
public final class ExportResultHandler implements Consumer<Object> {
    public final ExportExcelActivity activity;
    public final int mode;

    public ExportResultHandler(ExportExcelActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void accept(Object result) {
        // Mode 1 ignores the value it receives; any call at all means the file was written.
        if (mode == 1) {
            Toast.makeText(activity, R.string.save_success, Toast.LENGTH_SHORT).show();
            return;
        }
        // Mode 0 expects a List of ContactDataEx, and that list itself, not a copy, becomes the
        // activity's export items.
        List contacts = (List) result;
        activity.exportItems = contacts;
        TextView title = new TextView(activity);
        // The count line is always added first, even when the count is zero.
        title.setText(activity.getString(R.string.parse_result_with_amount, contacts.size()));
        activity.contentLayout.addView(title);
        // With nothing to export there is no file to ask for.
        if (contacts.isEmpty()) {
            Toast.makeText(activity, R.string.no_contacts_found, Toast.LENGTH_SHORT).show();
            return;
        }
        for (Object item : contacts) {
            ContactDataEx contact = (ContactDataEx) item;
            TextView row = new TextView(activity);
            // Each row shows the composite name on one line and the phones text below it.
            row.setText(contact.getCompositeName() + "\n" + contact.getPhones());
            activity.contentLayout.addView(row);
        }
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/vnd.ms-excel");
        // The current time in milliseconds fills the file name template, so each export suggests a
        // new name.
        intent.putExtra(Intent.EXTRA_TITLE,
                activity.getString(R.string.export_xls_file_format, String.valueOf(System.currentTimeMillis())));
        // The picked location comes back to the activity's onActivityResult under request code 1.
        activity.startActivityForResult(intent, 1);
    }
}
