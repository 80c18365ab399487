/*
 * Fragment that reads its page settings from its arguments in onViewCreated. It logs the page name
 * and URL, may set the activity title, shows or hides the URL text, and loads the URL into the
 * layout's WebView. webView is null until onViewCreated has run.
 */
package com.welsavex.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welsavex.vcard.R;

/**
 * Shows the page at the URL argument. TITLE, when given, becomes the screen's title; SHOW_URL
 * shows the address above the page; PAGE_NAME names the page in the log.
 */
public final class WebViewFragment extends BaseFragment {
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.vv_web_view_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws when the fragment was created without arguments, so callers must
        // always pass a Bundle holding URL.
        Bundle args = requireArguments();
        String url = args.getString("URL");
        String title = args.getString("TITLE");
        AppLogger.INSTANCE.info("WebViewFragment %s: %s", args.getString("PAGE_NAME"), url);
        // A missing or empty TITLE leaves the activity's current title as it is.
        if (!TextUtils.isEmpty(title)) {
            requireActivity().setTitle(title);
        }
        TextView urlTv = view.findViewById(R.id.url_tv);
        urlTv.setText(url);
        // SHOW_URL defaults to true, so the address shows unless the caller passes false.
        urlTv.setVisibility(args.getBoolean("SHOW_URL", true) ? View.VISIBLE : View.GONE);
        webView = view.findViewById(R.id.web_view);
        // Links the page follows open in this view, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
