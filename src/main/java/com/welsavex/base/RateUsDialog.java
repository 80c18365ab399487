package com.welsavex.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.welsavex.vcard.R;

/**
 * Asks for a store rating. Rating opens the app's store page (the Play Store app on the Google
 * Play channel, else the web page) and sets rate_us_state to 1, so the launch check stops asking.
 */
public final class RateUsDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean googlePlay = requireArguments().getBoolean("is_google_play_channel");
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.rate_us)
                .setMessage(R.string.rate_us_message)
                .setPositiveButton(R.string.rate_us, (dialog, which) -> {
                    PreferencesManager.get("").preferences.edit().putInt("rate_us_state", 1).apply();
                    String id = requireContext().getPackageName();
                    WebUtils.openUrl(requireContext(), googlePlay ? "market://details?id=" + id
                            : ContactUsClickListener.STORE_URL + id);
                })
                .setNegativeButton(R.string.rate_us_later, null)
                .create();
    }
}
