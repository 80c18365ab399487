/*
 * Fragment that lets the user pick a file and, once the pick has been handled, opens
 * ParseResultActivity, while also showing a banner ad. Four views wired by
 * MainFragment_ViewBinding all call selectFile, which defers to the base class. The callback from
 * createCallback moves the fragment's result into BaseConsumer.lastParseResult and clears it
 * before starting the result activity. The ad is inflated from a stub in onViewCreated, and its
 * pause, resume and destroy follow the fragment's own lifecycle calls.
 */
package com.welsavex.vcard.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welsavex.base.BaseSelectFileFragment;
import com.welsavex.base.DefaultAdListener;
import com.welsavex.base.FileCallback;
import com.welsavex.base.FragmentFileCallback;
import com.welsavex.base.BaseConsumer;
import com.welsavex.vcard.R;
import com.welsavex.vcard.main.activity.ParseResultActivity;

public class MainFragment extends BaseSelectFileFragment {

    public static final int defaultValue = 0;

    @BindView(R.id.ad_view_stub)
    public ViewStub adViewStub;

    /**
     * Set only in onViewCreated, and only when ad_view is found after the stub is inflated;
     * otherwise it stays null, which every lifecycle hook checks before using it.
     */
    public AdView adView;

    @Override
    public final int getLayoutId() {
        return R.layout.main_fragment;
    }

    @Override
    public final void onDestroy() {
        // The ad is released before the base class handles its own destroy.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (adView != null)
            adView.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflating replaces the stub in the view tree, so the ad view is looked up from the
        // fragment's root view rather than from the stub.
        adViewStub.inflate();
        View adLayout = getView();
        if (adLayout != null) {
            adView = adLayout.findViewById(R.id.ad_view);
            if (adView != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new DefaultAdListener());
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 together with RESULT_OK is acted on; any other code, or a
        // cancelled result, goes to super alone.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            processResult(null);
        }
    }

    @Override
    public final FileCallback createCallback() {
        return new FragmentFileCallback(this) {
            @Override
            public final void onComplete() {
                // The dialog is dismissed first; then the result moves to the static field and the
                // fragment's copy is cleared, so a later selection starts with result null.
                super.dismissDialog();
                // hand the pending result over to the result screen
                BaseConsumer.lastParseResult = MainFragment.this.result;
                MainFragment.this.result = null;
                MainFragment.this.startActivity(new Intent(MainFragment.this.context, ParseResultActivity.class));
            }
        };
    }

    @Override
    @OnClick
    public void selectFile() {
        super.selectFile();
    }
}
