/*
 * Shows a rate prompt whose positive button records rate_us_state 1 in the default preference file
 * and then opens this package's Play Store page. applyArguments and showDialog only wrap
 * setArguments and show.
 */
package com.welsavex.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Asks the user to rate the app. Rating opens the app's market page and stores rate_us_state 1,
 * so the launch-count check asks no more.
 */
public final class RateUsDialog extends DialogFragment {
    public void applyArguments(Bundle bundle) {
        setArguments(bundle);
    }

    public void showDialog(FragmentManager fragmentManager, String tag) {
        show(fragmentManager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Later has no listener, so it only dismisses the dialog and leaves rate_us_state as it
        // was.
        return new AlertDialog.Builder(requireContext())
                .setTitle(com.welsavex.vcard.R.string.rate_us)
                .setMessage(com.welsavex.vcard.R.string.rate_us_message)
                .setPositiveButton(com.welsavex.vcard.R.string.rate_us, (dialog, which) -> {
                    // The state is stored before the market opens, so it is kept even if no app
                    // can open the page. apply writes asynchronously.
                    PreferencesManager.get("").preferences.edit().putInt("rate_us_state", 1).apply();
                    AppMarketUtils.openMarket(requireContext(),
                            "https://play.google.com/store/apps/details?id=" + requireContext().getPackageName(), false);
                })
                .setNegativeButton(com.welsavex.vcard.R.string.later, null)
                .create();
    }
}
