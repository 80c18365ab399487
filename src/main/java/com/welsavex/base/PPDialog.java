/*
 * Builds a plain alert with a title, a message and one OK button. newInstance sets no arguments,
 * so the dialog looks the same every time.
 */
package com.welsavex.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.welsavex.vcard.R;

/**
 * Shown to a VIP user from the VIP menu: the purchase is in force.
 */
public final class PPDialog extends DialogFragment {
    public static PPDialog newInstance() {
        return new PPDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has no listener, so it only dismisses the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.vip_title)
                .setMessage(R.string.vip_active)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
