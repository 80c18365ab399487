/*
 * A screen base that installs a toolbar as the action bar, with an up arrow wired to the back
 * action.
 */
package com.welsavex.base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

/**
 * A screen with its own toolbar whose navigation button goes back, and a bar view under the
 * status bar.
 */
public class BarActivity extends BaseActivity {
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because the line above made the toolbar the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    public void setupBarView(Toolbar toolbar, View barView, BarCallback callback) {
        ViewCompat.setOnApplyWindowInsetsListener(barView, callback);
    }
}
