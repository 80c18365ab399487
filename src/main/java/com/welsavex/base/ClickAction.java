/*
 * Click listener for the main screen's cover that opens the shown app's store link through
 * AppMarketUtils.
 */
package com.welsavex.base;

import android.view.View;

import com.welsavex.vcard.main.activity.MainActivity;

/**
 * Kind 3: a click on the main screen's cover opens the app it shows.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public ClickAction(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Until the app info has loaded, myApp is null and the click does nothing.
        if (activity.myApp != null) {
            AppMarketUtils.openMarket(activity, activity.myApp.getUrl(), false);
        }
    }
}
