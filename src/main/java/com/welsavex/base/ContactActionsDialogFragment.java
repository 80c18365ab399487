/*
 * A list dialog of four contact actions. It reports the tapped action by calling the target
 * fragment's onActivityResult directly, with the target request code, RESULT_OK and the action's
 * index.
 */
package com.welsavex.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.welsavex.vcard.R;

/**
 * The contact action menu of a result row. The chosen action goes back to the target fragment as
 * the DATA extra: 0 dial, 1 send a text, 2 copy the number, 3 delete the contact.
 */
public final class ContactActionsDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The order of this array fixes the index the target receives, so reordering it changes
        // what each code means.
        String[] actions = {getString(R.string.dial), getString(R.string.send_text_msg),
                getString(R.string.vv_copy), getString(R.string.delete)};
        return new AlertDialog.Builder(requireContext())
                .setItems(actions, (dialog, which) -> {
                    Fragment target = getTargetFragment();
                    // With no target fragment the choice is dropped.
                    if (target != null) {
                        target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
                                new Intent().putExtra("DATA", which));
                    }
                })
                .create();
    }
}
