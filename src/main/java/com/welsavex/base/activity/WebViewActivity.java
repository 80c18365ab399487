/*
 * Hosts one WebViewFragment. onCreate sets the base layout, copies the URL, PAGE_NAME, TITLE and
 * SHOW_URL extras from the launching intent into the fragment's arguments, and commits a
 * transaction that puts the fragment into the fragment container.
 */
package com.welsavex.base.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welsavex.base.BaseActivity;
import com.welsavex.base.WebViewFragment;
import com.welsavex.vcard.R;

public class WebViewActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vv_base_activity);

        Intent intent = getIntent();
        String url = intent.getStringExtra("URL");
        String pageName = intent.getStringExtra("PAGE_NAME");
        String title = intent.getStringExtra("TITLE");
        // SHOW_URL defaults to true when the caller did not set it. Absent string extras are
        // copied as null.
        boolean showUrl = intent.getBooleanExtra("SHOW_URL", true);
        Bundle args = new Bundle();
        args.putString("URL", url);
        args.putString("PAGE_NAME", pageName);
        args.putString("TITLE", title);
        args.putBoolean("SHOW_URL", showUrl);
        Fragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replaces the fragment in the container
        transaction.replace(R.id.fragment_container, fragment, "WebViewFragment");
        // The tag lets other code find this fragment with findFragmentByTag.
        transaction.commit();
    }
}
