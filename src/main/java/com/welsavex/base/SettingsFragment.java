/*
 * Extends the vcard settings screen. After the parent inflates the layout, each required child
 * view is looked up by id in a fixed order, and click handlers are attached and the version label
 * filled only when every lookup succeeds. Before each lookup, the chain records the id it is about
 * to fetch. If a view is missing, the chain stops and the method throws with that id's name. Most
 * rows share one listener class, told apart by an integer, while the license and FAQ rows use a
 * second class.
 */
package com.welsavex.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textview.MaterialTextView;
import com.welsavex.base.view.SettingsItemView;

import kotlin.jvm.internal.Intrinsics;

/**
 * This class has the same simple name as its parent, so the parent is named by its full package
 * path.
 */
public final class SettingsFragment extends com.welsavex.vcard.main.fragment.SettingsFragment {

    /**
     * Returns the parent's inflated root once all lookups succeed; that root must be a
     * NestedScrollView because of the cast further down.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kotlin intrinsic that throws at once, naming the parameter, if inflater is null, before
        // the parent is called.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // inflates setting_fragment and binds the FAQ texts, feedback and about rows
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // i holds the id of the lookup in progress, so the failure path can report which view was
        // absent. For example, if faq_view is missing, i still equals R.id.faq_view when the chain
        // stops, and the exception names that resource.
        int i = com.welsavex.vcard.R.id.contact_us_tv;
        MaterialTextView contactUsTv = (MaterialTextView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.contact_us_tv);
        // Each nested check goes on only when the previous view exists, so views later in the
        // chain are not fetched once one is missing.
        if (contactUsTv != null) {
            i = com.welsavex.vcard.R.id.fake_contacts_view;
            SettingsItemView fakeContactsView = (SettingsItemView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.fake_contacts_view);
            if (fakeContactsView != null) {
                i = com.welsavex.vcard.R.id.faq_view;
                SettingsItemView faqView = (SettingsItemView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.faq_view);
                if (faqView != null) {
                    i = com.welsavex.vcard.R.id.instagram_view;
                    SettingsItemView instagramView = (SettingsItemView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.instagram_view);
                    if (instagramView != null) {
                        i = com.welsavex.vcard.R.id.more_app_view;
                        SettingsItemView moreAppView = (SettingsItemView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.more_app_view);
                        if (moreAppView != null) {
                            i = com.welsavex.vcard.R.id.open_license_view;
                            SettingsItemView openLicenseView = (SettingsItemView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.open_license_view);
                            if (openLicenseView != null) {
                                i = com.welsavex.vcard.R.id.others_tv;
                                MaterialTextView othersTv = (MaterialTextView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.others_tv);
                                if (othersTv != null) {
                                    i = com.welsavex.vcard.R.id.placeholder_view;
                                    FrameLayout frameLayout = (FrameLayout) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.placeholder_view);
                                    if (frameLayout != null) {
                                        i = com.welsavex.vcard.R.id.privacy_policy_view;
                                        SettingsItemView privacyPolicyView = (SettingsItemView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.privacy_policy_view);
                                        if (privacyPolicyView != null) {
                                            i = com.welsavex.vcard.R.id.rate_us_view;
                                            SettingsItemView rateUsView = (SettingsItemView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.rate_us_view);
                                            if (rateUsView != null) {
                                                i = com.welsavex.vcard.R.id.send_mail_view;
                                                SettingsItemView sendMailView = (SettingsItemView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.send_mail_view);
                                                if (sendMailView != null) {
                                                    i = com.welsavex.vcard.R.id.share_to_friend_view;
                                                    SettingsItemView shareToFriendView = (SettingsItemView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.share_to_friend_view);
                                                    if (shareToFriendView != null) {
                                                        i = com.welsavex.vcard.R.id.support_us_tv;
                                                        MaterialTextView supportUsTv = (MaterialTextView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.support_us_tv);
                                                        if (supportUsTv != null) {
                                                            i = com.welsavex.vcard.R.id.version_tv;
                                                            TextView textView = (MaterialTextView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.version_tv);
                                                            if (textView != null) {
                                                                // The root itself is cast here. A layout whose root
                                                                // is another view type fails with
                                                                // ClassCastException, not with the missing-view
                                                                // error.
                                                                NestedScrollView nestedScrollView = (NestedScrollView) inflate;
                                                                // requireActivity throws IllegalStateException if
                                                                // the fragment is not attached to an activity; the
                                                                // activity is passed to every listener below.
                                                                FragmentActivity activity = requireActivity();
                                                                // Each row gets its own new ClickGuard, so no two
                                                                // rows share a guard instance.
                                                                ClickGuard lh = new ClickGuard();
                                                                // Each integer from 0 to 6 passed to
                                                                // ContactUsClickListener is used once and tells the
                                                                // shared listener class which row it serves.
                                                                instagramView.setOnClickListener(new ContactUsClickListener(lh, activity, 0));
                                                                // The Instagram row is the only one that also
                                                                // handles long presses.
                                                                instagramView.setOnLongClickListener(new LongClickListener(activity));
                                                                ClickGuard lh2 = new ClickGuard();
                                                                sendMailView.setOnClickListener(new ContactUsClickListener(lh2, activity, 1));
                                                                ClickGuard lh3 = new ClickGuard();
                                                                shareToFriendView.setOnClickListener(new ContactUsClickListener(lh3, activity, 2));
                                                                ClickGuard lh4 = new ClickGuard();
                                                                rateUsView.setOnClickListener(new ContactUsClickListener(lh4, activity, 3));
                                                                ClickGuard lh5 = new ClickGuard();
                                                                fakeContactsView.setOnClickListener(new ContactUsClickListener(lh5, activity, 4));
                                                                ClickGuard lh6 = new ClickGuard();
                                                                moreAppView.setOnClickListener(new ContactUsClickListener(lh6, activity, 5));
                                                                ClickGuard lh7 = new ClickGuard();
                                                                privacyPolicyView.setOnClickListener(new ContactUsClickListener(lh7, activity, 6));
                                                                ClickGuard lh8 = new ClickGuard();
                                                                // LicenseClickListener also receives this fragment,
                                                                // with 0 for the license row and 1 for the FAQ row.
                                                                openLicenseView.setOnClickListener(new LicenseClickListener(lh8, this, activity, 0));
                                                                ClickGuard lh9 = new ClickGuard();
                                                                faqView.setOnClickListener(new LicenseClickListener(lh9, this, activity, 1));
                                                                // The vv_app_version format string gets two
                                                                // arguments in order: the app_name string and the
                                                                // literal version text.
                                                                String string = getResources().getString(com.welsavex.vcard.R.string.vv_app_version, getString(com.welsavex.vcard.R.string.app_name), "2.0.1");
                                                                textView.setText(string);
                                                                // Kotlin check that the root handed back to the
                                                                // framework is not null.
                                                                Intrinsics.checkNotNullExpressionValue(nestedScrollView, "getRoot(...)");
                                                                return nestedScrollView;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the recorded id into its
        // package:type/entry name for the message, and throws itself if the resources do not know
        // the id.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
