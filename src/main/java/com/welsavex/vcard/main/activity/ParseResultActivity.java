/*
 * Shows a VcardFragment inside the base activity layout, tagged "VCardFragment" so the fragment
 * manager can look it up.
 */
package com.welsavex.vcard.main.activity;

import android.os.Bundle;

import com.welsavex.base.BaseActivity;
import com.welsavex.base.VcardFragment;
import com.welsavex.vcard.R;

public class ParseResultActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.vv_base_activity);
        // Replace the container's content.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new VcardFragment(), "VCardFragment").commit();
    }
}
