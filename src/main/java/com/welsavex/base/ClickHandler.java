/*
 * Click listener that starts the system create-document flow for an Excel template from the guide
 * screen. It takes the suggested file name from a string resource.
 */
package com.welsavex.base;

import android.content.Intent;
import android.view.View;

import com.welsavex.vcard.R;
import com.welsavex.vcard.main.activity.GuideActivity;

/**
 * Kind 2: the guide screen's save button asks the system picker where to create the Excel
 * template; the chosen URI comes back to GuideActivity as request 1.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ClickHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The owner must be a GuideActivity, or this cast throws on the click.
        GuideActivity activity = (GuideActivity) this.owner;
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/vnd.ms-excel");
        intent.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.excel_template_file_name));
        activity.startActivityForResult(intent, 1);
    }
}
