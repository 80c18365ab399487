/*
 * Shows an edit box prefilled from the DATA argument and, on OK, hands the typed text straight to
 * the parent fragment's onActivityResult. The caller must attach an arguments Bundle before
 * calling setTargetRequest, which records the request code in it. The dialog must then be shown in
 * the target's child fragment manager so that getParentFragment finds the target.
 */
package com.welsavex.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.welsavex.vcard.R;

/**
 * Edits the prefix put in front of every contact name. It is shown in its target's child fragment
 * manager; OK sends the text back as the DATA extra under the request code given.
 */
public final class NamePrefixEditDialogFragment extends DialogFragment {

    public void setTargetRequest(int requestCode, Fragment target) {
        // requireArguments throws IllegalStateException when no Bundle was set, so the arguments
        // must be attached before this call.
        requireArguments().putInt("REQUEST_CODE", requestCode);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.name_prefix_dialog, null);
        EditText editText = view.findViewById(R.id.name_prefix_et);
        // A missing DATA argument leaves the box empty.
        editText.setText(requireArguments().getString("DATA"));
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.add_name_prefix)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    Fragment target = getParentFragment();
                    // When the dialog is shown from an activity's manager there is no parent, and
                    // OK closes it without delivering anything.
                    if (target != null) {
                        // The result bypasses the fragment result APIs: onActivityResult is called
                        // directly with RESULT_OK and the text, even when that text is empty.
                        target.onActivityResult(requireArguments().getInt("REQUEST_CODE"), Activity.RESULT_OK,
                                new Intent().putExtra("DATA", editText.getText().toString()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
