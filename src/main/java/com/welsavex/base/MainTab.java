/*
 * Describes the main screen's pages: the order of tabs fixes their order and titles, and
 * createFragment makes a fresh fragment for a tab on every call.
 */
package com.welsavex.base;

import androidx.fragment.app.Fragment;

import com.welsavex.vcard.R;
import com.welsavex.vcard.main.fragment.MainFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The main screen's tabs: the file import page, then the settings page.
 */
public final class MainTab {
    public static final ArrayList tabs = new ArrayList(Arrays.asList(
            new MainTab(0, R.string.tab_import),
            new MainTab(1, R.string.tab_settings)));

    public final long id;
    public final int titleRes;

    public MainTab(long id, int titleRes) {
        this.id = id;
        this.titleRes = titleRes;
    }

    public Fragment createFragment() {
        // Only id 0 gives the import page; any other id gives the settings page.
        return id == 0 ? new MainFragment() : new SettingsFragment();
    }
}
