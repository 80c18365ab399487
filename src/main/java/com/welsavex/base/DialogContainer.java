/*
 * An AppCompat dialog fragment built as an alert that holds only a spinner and is titled by label.
 */
package com.welsavex.base;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.welsavex.vcard.R;

/**
 * The progress dialog that ExportDialog shows: a spinner the user cannot cancel.
 */
public final class DialogContainer extends AppCompatDialogFragment {
    public CharSequence label;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set on the fragment, so neither back nor an outside tap closes the dialog; only code can
        // dismiss it.
        setCancelable(false);
        // label must be set before show; when it is null, the title falls back to the please_wait
        // string.
        return new AlertDialog.Builder(requireContext())
                .setTitle(label != null ? label : getString(R.string.please_wait))
                .setView(new ProgressBar(requireContext()))
                .create();
    }
}
