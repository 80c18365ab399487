/*
 * Turns a tap on one settings row into leaving the app, with the target chosen by the kind fixed
 * at construction. Every tap first asks the shared ClickGuard, and a tap the guard refuses does
 * nothing. After that the switch picks one branch, and any kind outside 0 to 5 falls to the
 * privacy policy page. The address constants are public so that other screens reuse the same
 * values, as the feedback dialog does with FEEDBACK_EMAIL.
 */
package com.welsavex.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welsavex.vcard.R;

/**
 * The settings rows that leave the app. kind 0 the Instagram page, 1 a mail to the feedback
 * address, 2 sharing the app's store link, 3 the rate-us dialog, 4 the Fake Contacts app, 5 the
 * developer's other apps, 6 the privacy policy.
 */
public final class ContactUsClickListener implements View.OnClickListener {
    public static final String INSTAGRAM_ID = "sample_user";
    /**
     * The address ends with whatever AppMarketUtils.mailSuffix() returns, fixed once when this
     * class is loaded.
     */
    public static final String FEEDBACK_EMAIL = "feedback@mail.example" + AppMarketUtils.mailSuffix();
    public static final String MORE_APPS_URL = "https://play.google.com/store/apps/developer?id=example-developer";
    public static final String PRIVACY_POLICY_URL = "https://github.com/example-dev/app-resources/blob/master/privacy-policy.md";
    /**
     * A base link that a package name is appended to: this app's own package when sharing, another
     * package for kind 4.
     */
    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    public final ClickGuard guard;
    public final FragmentActivity activity;
    public final int kind;

    public ContactUsClickListener(ClickGuard guard, FragmentActivity activity, int kind) {
        this.guard = guard;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (!guard.pass()) {
            return;
        }
        switch (kind) {
            case 0:
                WebUtils.openUrl(activity, "https://www.instagram.com/" + INSTAGRAM_ID + "/");
                break;
            case 1:
                MailHelper.sendMail(activity, FEEDBACK_EMAIL);
                break;
            case 2:
                // Plain-text share: the message template gets the app name and the store link, and
                // the chooser lets the user pick the receiving app each time.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_to_friend_text,
                        activity.getString(R.string.app_name), STORE_URL + activity.getPackageName()));
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_to_friend)));
                break;
            case 3:
                Bundle bundle = new Bundle();
                // The rate dialog is always told it runs in the Google Play channel.
                bundle.putBoolean("is_google_play_channel", true);
                RateUsDialog rateUsDialog = new RateUsDialog();
                rateUsDialog.applyArguments(bundle);
                rateUsDialog.showDialog(activity.getSupportFragmentManager(), "RateUsDialogFragment");
                break;
            case 4:
                AppMarketUtils.openMarket(activity, STORE_URL + "com.welsavex.fakecontacts", false);
                break;
            case 5:
                WebUtils.openUrl(activity, MORE_APPS_URL);
                break;
            // Covers kind 6 and any other unexpected kind.
            default:
                WebUtils.openUrl(activity, PRIVACY_POLICY_URL);
                break;
        }
    }
}
