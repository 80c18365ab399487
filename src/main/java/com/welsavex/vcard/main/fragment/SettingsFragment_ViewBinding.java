/*
 * Binds SettingsFragment's views with ButterKnife. The constructor looks up each id in source,
 * casts and stores nine views on the fragment, and attaches five click listeners, each forwarding
 * to one fragment method. The a2_tv view is both a bound field and the click target for
 * copyWeChatId, so it is held twice: as target.a2Tv and as weChatIdView. unbind reverses this by
 * nulling the fragment fields, detaching every listener and dropping the view references; it must
 * run at most once, since a second call finds target null and throws.
 */
package com.welsavex.vcard.main.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.welsavex.vcard.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    public SettingsFragment target;

    public View weChatIdView;
    public View feedbackView;
    public View moreAppsView;
    public View aboutView;
    public View privacyPolicyView;

    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if an id is absent from source, and castView throws if the view
        // is not of the requested type, so the layout must hold all thirteen ids with matching
        // view types.
        view = Utils.findRequiredView(source, R.id.setting_layout, "field 'layout'");
        target.layout = Utils.castView(view, R.id.setting_layout, "field 'layout'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.q1_tv, "field 'q1Tv'");
        target.q1Tv = Utils.castView(view, R.id.q1_tv, "field 'q1Tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.a1_tv, "field 'a1Tv'");
        target.a1Tv = Utils.castView(view, R.id.a1_tv, "field 'a1Tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.q2_tv, "field 'q2Tv'");
        target.q2Tv = Utils.castView(view, R.id.q2_tv, "field 'q2Tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.a2_tv, "field 'a2Tv' and method 'copyWeChatId'");
        target.a2Tv = Utils.castView(view, R.id.a2_tv, "field 'a2Tv'", TextView.class);
        // Kept apart from target.a2Tv because unbind nulls the fragment field but still has to
        // remove this view's listener afterwards.
        weChatIdView = view;
        view.setOnClickListener(new CopyWeChatIdClickListener(target));
        view = Utils.findRequiredView(source, R.id.q3_tv, "field 'q3Tv'");
        target.q3Tv = Utils.castView(view, R.id.q3_tv, "field 'q3Tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.a3_tv, "field 'a3Tv'");
        target.a3Tv = Utils.castView(view, R.id.a3_tv, "field 'a3Tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.q4_tv, "field 'q4Tv'");
        target.q4Tv = Utils.castView(view, R.id.q4_tv, "field 'q4Tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.a4_tv, "field 'a4Tv'");
        target.a4Tv = Utils.castView(view, R.id.a4_tv, "field 'a4Tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.feedback_tv, "method 'openFeedback'");
        feedbackView = view;
        view.setOnClickListener(new OpenFeedbackClickListener(target));
        view = Utils.findRequiredView(source, R.id.more_apps_tv, "method 'moreApps'");
        moreAppsView = view;
        view.setOnClickListener(new MoreAppsClickListener(target));
        view = Utils.findRequiredView(source, R.id.about_tv, "method 'openAbout'");
        aboutView = view;
        view.setOnClickListener(new OpenAboutClickListener(target));
        view = Utils.findRequiredView(source, R.id.privacy_policy_tv, "method 'openPrivacyPolicy'");
        privacyPolicyView = view;
        view.setOnClickListener(new OpenPrivacyPolicyClickListener(target));
    }

    @Override
    public final void unbind() {
        SettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.q1Tv = null;
        target.a1Tv = null;
        target.q2Tv = null;
        target.a2Tv = null;
        target.q3Tv = null;
        target.a3Tv = null;
        target.q4Tv = null;
        target.a4Tv = null;

        // Listeners are detached through the binding's own view fields, which are still set after
        // the fragment's fields were nulled above.
        weChatIdView.setOnClickListener(null);
        weChatIdView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        moreAppsView.setOnClickListener(null);
        moreAppsView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}
