/*
 * Lists a contact's numbers from the DATA argument under the TITLE argument, and when one is
 * tapped calls the target fragment's onActivityResult with that number. Build the dialog with
 * newInstance so both arguments exist, then call setRequestTarget before showing it. The Fragment
 * machinery keeps the target and the request code.
 */
package com.welsavex.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Asks which of a contact's numbers to use; the picked number goes back to the target fragment as
 * the DATA extra under the request code given.
 */
public final class PhonesDialogFragment extends DialogFragment {

    public static PhonesDialogFragment newInstance(String title, ArrayList phones) {
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putStringArrayList("DATA", phones);
        PhonesDialogFragment fragment = new PhonesDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setRequestTarget(int requestCode, Fragment target) {
        setTargetFragment(target, requestCode);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<String> phones = requireArguments().getStringArrayList("DATA");
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("TITLE"))
                .setItems(phones.toArray(new String[0]), (dialog, which) -> {
                    Fragment target = getTargetFragment();
                    // With no target set, a tap closes the dialog and sends nothing. Backing out
                    // also sends nothing, since no cancel result exists.
                    if (target != null) {
                        target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
                                new Intent().putExtra("DATA", phones.get(which)));
                    }
                })
                .create();
    }
}
