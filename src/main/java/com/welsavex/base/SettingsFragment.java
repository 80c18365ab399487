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

public final class SettingsFragment extends com.welsavex.vcard.main.fragment.SettingsFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // inflates setting_fragment and binds the FAQ texts, feedback and about rows
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        int i = com.welsavex.vcard.R.id.contact_us_tv;
        MaterialTextView materialTextView = (MaterialTextView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.contact_us_tv);
        if (materialTextView != null) {
            i = com.welsavex.vcard.R.id.fake_contacts_view;
            SettingsItemView settingsItemView = (SettingsItemView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.fake_contacts_view);
            if (settingsItemView != null) {
                i = com.welsavex.vcard.R.id.faq_view;
                SettingsItemView settingsItemView2 = (SettingsItemView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.faq_view);
                if (settingsItemView2 != null) {
                    i = com.welsavex.vcard.R.id.instagram_view;
                    SettingsItemView settingsItemView3 = (SettingsItemView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.instagram_view);
                    if (settingsItemView3 != null) {
                        i = com.welsavex.vcard.R.id.more_app_view;
                        SettingsItemView settingsItemView4 = (SettingsItemView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.more_app_view);
                        if (settingsItemView4 != null) {
                            i = com.welsavex.vcard.R.id.open_license_view;
                            SettingsItemView settingsItemView5 = (SettingsItemView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.open_license_view);
                            if (settingsItemView5 != null) {
                                i = com.welsavex.vcard.R.id.others_tv;
                                MaterialTextView materialTextView2 = (MaterialTextView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.others_tv);
                                if (materialTextView2 != null) {
                                    i = com.welsavex.vcard.R.id.placeholder_view;
                                    FrameLayout frameLayout = (FrameLayout) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.placeholder_view);
                                    if (frameLayout != null) {
                                        i = com.welsavex.vcard.R.id.privacy_policy_view;
                                        SettingsItemView settingsItemView6 = (SettingsItemView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.privacy_policy_view);
                                        if (settingsItemView6 != null) {
                                            i = com.welsavex.vcard.R.id.rate_us_view;
                                            SettingsItemView settingsItemView7 = (SettingsItemView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.rate_us_view);
                                            if (settingsItemView7 != null) {
                                                i = com.welsavex.vcard.R.id.send_mail_view;
                                                SettingsItemView settingsItemView8 = (SettingsItemView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.send_mail_view);
                                                if (settingsItemView8 != null) {
                                                    i = com.welsavex.vcard.R.id.share_to_friend_view;
                                                    SettingsItemView settingsItemView9 = (SettingsItemView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.share_to_friend_view);
                                                    if (settingsItemView9 != null) {
                                                        i = com.welsavex.vcard.R.id.support_us_tv;
                                                        MaterialTextView materialTextView3 = (MaterialTextView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.support_us_tv);
                                                        if (materialTextView3 != null) {
                                                            i = com.welsavex.vcard.R.id.version_tv;
                                                            TextView textView = (MaterialTextView) ViewLookup.findChildViewById(inflate, com.welsavex.vcard.R.id.version_tv);
                                                            if (textView != null) {
                                                                NestedScrollView nestedScrollView = (NestedScrollView) inflate;
                                                                FragmentActivity activity = requireActivity();
                                                                ClickGuard lh = new ClickGuard();
                                                                settingsItemView3.setOnClickListener(new ContactUsClickListener(lh, activity, 0));
                                                                settingsItemView3.setOnLongClickListener(new LongClickListener(activity));
                                                                ClickGuard lh2 = new ClickGuard();
                                                                settingsItemView8.setOnClickListener(new ContactUsClickListener(lh2, activity, 1));
                                                                ClickGuard lh3 = new ClickGuard();
                                                                settingsItemView9.setOnClickListener(new ContactUsClickListener(lh3, activity, 2));
                                                                ClickGuard lh4 = new ClickGuard();
                                                                settingsItemView7.setOnClickListener(new ContactUsClickListener(lh4, activity, 3));
                                                                ClickGuard lh5 = new ClickGuard();
                                                                settingsItemView.setOnClickListener(new ContactUsClickListener(lh5, activity, 4));
                                                                ClickGuard lh6 = new ClickGuard();
                                                                settingsItemView4.setOnClickListener(new ContactUsClickListener(lh6, activity, 5));
                                                                ClickGuard lh7 = new ClickGuard();
                                                                settingsItemView6.setOnClickListener(new ContactUsClickListener(lh7, activity, 6));
                                                                ClickGuard lh8 = new ClickGuard();
                                                                settingsItemView5.setOnClickListener(new LicenseClickListener(lh8, this, activity, 0));
                                                                ClickGuard lh9 = new ClickGuard();
                                                                settingsItemView2.setOnClickListener(new LicenseClickListener(lh9, this, activity, 1));
                                                                String string = getResources().getString(com.welsavex.vcard.R.string.vv_app_version, getString(com.welsavex.vcard.R.string.app_name), "2.0.1");
                                                                textView.setText(string);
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
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
