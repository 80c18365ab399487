/*
 * Click handler for the export-phone button: onClick forwards to export on the VCardFragment
 * supplied when it was built.
 */
package com.welsavex.vcard.main.fragment;

import com.welsavex.base.DebouncingClickListener;

public final class ExportClickListener extends DebouncingClickListener {
    public final VCardFragment fragment;

    public ExportClickListener(VCardFragment vCardFragment) {
        this.fragment = vCardFragment;
    }

    @Override
    public final void onClick() {
        this.fragment.export();
    }
}
