/*
 * Builds the feedback alert, whose message embeds FEEDBACK_EMAIL from ContactUsClickListener so
 * both screens show the same address. The send button hands that address to MailHelper. Cancel has
 * no listener and only closes the dialog, because AlertDialog buttons dismiss on click.
 */
package com.welsavex.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.welsavex.vcard.R;

/**
 * The feedback dialog: names the feedback address and offers to write to it.
 */
public final class ContactUsDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String email = ContactUsClickListener.FEEDBACK_EMAIL;
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.feedback)
                .setMessage(getString(R.string.contact_us_message, email))
                .setPositiveButton(R.string.send_mail, (dialog, which) -> MailHelper.sendMail(requireContext(), email))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
