package com.welsavex.vcard.main.activity;

import android.os.Bundle;

import com.welsavex.base.BaseActivity;
import com.welsavex.base.L5;
import com.welsavex.base.VcardFragment;
import com.welsavex.base.so;
import com.welsavex.vcard.R;

/**
 * Hosts one VcardFragment in the container of the shared base layout.
 */
public class ParseResultActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        // The saved bundle is not checked, so every creation, including recreation, replaces the
        // container with a new VcardFragment.
        super.onCreate(bundle);
        setContentView(R.layout.vv_base_activity);
        so fragmentManager = o();
        L5 fragmentTransaction = new L5(fragmentManager);
        // Operation 2 replaces whatever is in the container.
        fragmentTransaction.f(R.id.fragment_container, new VcardFragment(), "VCardFragment", 2);
        fragmentTransaction.d(false);
    }
}
