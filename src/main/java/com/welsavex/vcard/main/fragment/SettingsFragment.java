/*
 * Fragment for the setting_fragment layout. onViewCreated fills a1Tv from an HTML string resource
 * and, depending on the device language, either fills a2Tv or hides q2Tv and a2Tv. Five click
 * handlers, wired by SettingsFragment_ViewBinding, do the following: copy a fixed string to the
 * clipboard with a confirmation snackbar, open AboutActivity, show a ContactUsDialogFragment, or
 * open one of two fixed web addresses.
 */
package com.welsavex.vcard.main.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.welsavex.base.BaseFragment;
import com.welsavex.base.ClipboardHelper;
import com.welsavex.base.ContactUsDialogFragment;
import com.welsavex.base.SnackbarHelper;
import com.welsavex.base.WebUtils;
import com.welsavex.vcard.R;
import com.welsavex.vcard.main.activity.AboutActivity;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class SettingsFragment extends BaseFragment {

    public static final int defaultValue = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.setting_fragment;
    }

    @BindView(R.id.setting_layout)
    public ViewGroup layout;
    @BindView(R.id.q1_tv)
    public TextView q1Tv;
    @BindView(R.id.a1_tv)
    public TextView a1Tv;
    @BindView(R.id.q2_tv)
    public TextView q2Tv;
    @BindView(R.id.a2_tv)
    public TextView a2Tv;
    @BindView(R.id.q3_tv)
    public TextView q3Tv;
    @BindView(R.id.a3_tv)
    public TextView a3Tv;
    @BindView(R.id.q4_tv)
    public TextView q4Tv;
    @BindView(R.id.a4_tv)
    public TextView a4Tv;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        a1Tv.setText(getHtmlText(R.string.a1));

        // Only language codes are compared, so any Chinese locale matches. For example, zh_TW
        // gives "zh", equal to the "zh" of Locale.CHINA, so a2Tv is filled; en_US gives "en", so
        // q2Tv and a2Tv are hidden. Once hidden with GONE, a2Tv also stops receiving the
        // copyWeChatId click that the binding gives it.
        if (Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage())) {
            a2Tv.setText(getHtmlText(R.string.a2));
        } else {
            q2Tv.setVisibility(View.GONE);
            a2Tv.setVisibility(View.GONE);
        }
    }

    @OnClick
    public void copyWeChatId() {
        // The copy always happens; only the snackbar depends on layout, which becomes null once
        // the binding has been unbound.
        ClipboardHelper.copyText("sample_user");
        ViewGroup layout = this.layout;
        String text = getString(R.string.copy_contact_way_copied);
        if (layout != null) {
            Snackbar snackbar = Snackbar.make(layout, text, Snackbar.LENGTH_SHORT);
            // only a weak reference to the last snackbar is kept
            SnackbarHelper.reference = new WeakReference<>(snackbar);
            snackbar.show();
        }
    }

    /**
     * Parses the string resource as HTML. API 24 and later use the overload that takes flags, with
     * FROM_HTML_MODE_LEGACY; older releases only offer the one-argument form.
     */
    public final Spanned getHtmlText(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(getString(id), Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(getString(id));
        }
    }

    @OnClick
    public void openAbout() {
        // context is a field inherited from BaseFragment.
        startActivity(new Intent(context, AboutActivity.class));
    }

    @OnClick
    public void openFeedback() {
        // An empty Bundle is set as the arguments; the tag lets the fragment manager find this
        // dialog later by findFragmentByTag.
        Bundle args = new Bundle();
        ContactUsDialogFragment feedbackFragment = new ContactUsDialogFragment();
        feedbackFragment.setArguments(args);
        feedbackFragment.show(getFragmentManager(), "ContactUsDialogFragment");
    }

    @OnClick
    public void moreApps() {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity; openPrivacyPolicy below depends on it in the same way.
        WebUtils.openUrl(requireActivity(), "https://play.google.com/store/apps/developer?id=example-developer");
    }

    @OnClick
    public void openPrivacyPolicy() {
        WebUtils.openUrl(requireActivity(), "https://github.com/example-dev/app-resources/blob/master/privacy-policy.md");
    }
}
