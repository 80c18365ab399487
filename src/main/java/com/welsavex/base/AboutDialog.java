/*
 * Shows the VIP offer in an alert dialog built from string resources. The purchase button only
 * shows a short toast saying billing is unavailable, and cancel only closes the dialog, so neither
 * choice changes any state.
 */
package com.welsavex.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.welsavex.vcard.R;

/**
 * Tells a user who is not VIP what VIP gives, with the purchase button. Purchases can't be made
 * here (no billing service), so the button only says so and the user stays unpaid.
 */
public final class AboutDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built on requireContext, so it can only be created while the fragment is
        // attached.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.vip_title)
                .setMessage(R.string.vip_message)
                .setPositiveButton(R.string.pay_purchase, (dialog, which) -> ToastUtils.showShort(R.string.billing_unavailable))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
