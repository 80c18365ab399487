/*
 * Copies the Instagram id to the clipboard on a long press and confirms with a short snackbar. It
 * also registers that snackbar in SnackbarHelper so other code can reach the latest one.
 */
package com.welsavex.base;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.welsavex.vcard.R;

import java.lang.ref.WeakReference;

/**
 * A long press on the Instagram row copies the Instagram id and says so in a snackbar.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final FragmentActivity activity;

    public LongClickListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        ClipboardHelper.copyText(ContactUsClickListener.INSTAGRAM_ID);
        Snackbar snackbar = Snackbar.make(view, R.string.copy_contact_way_copied, Snackbar.LENGTH_SHORT);
        // Replaces any earlier reference; being weak, it lets the snackbar be collected once
        // dismissed.
        SnackbarHelper.reference = new WeakReference<>(snackbar);
        snackbar.show();
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
