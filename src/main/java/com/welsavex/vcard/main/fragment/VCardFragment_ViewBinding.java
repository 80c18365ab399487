/*
 * Connects VCardFragment to its inflated layout. The constructor finds the toolbar, list, bottom
 * layout and divider by id and stores them in the fragment. It also hooks the continue and
 * export-phone buttons to listeners that call selectFile and export. unbind undoes all of this and
 * works once per binding; a second call throws IllegalStateException.
 */
package com.welsavex.vcard.main.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.welsavex.vcard.R;

public class VCardFragment_ViewBinding implements Unbinder {
    public VCardFragment target;
    /**
     * Kept so that unbind can detach its listener.
     */
    public View continueButton;
    public View exportPhoneButton;

    public VCardFragment_ViewBinding(final VCardFragment vCardFragment, View view) {
        this.target = vCardFragment;
        vCardFragment.toolbar = (Toolbar) Utils.castView(Utils.findRequiredView(view, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        vCardFragment.recyclerView = (RecyclerView) Utils.castView(Utils.findRequiredView(view, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        vCardFragment.bottomLayout = (ViewGroup) Utils.castView(Utils.findRequiredView(view, R.id.bottom_layout, "field 'bottomLayout'"), R.id.bottom_layout, "field 'bottomLayout'", ViewGroup.class);
        vCardFragment.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
        // The description strings only label the error raised when a required view is missing or
        // has the wrong type.
        View continueBtn = Utils.findRequiredView(view, R.id.continue_btn, "method 'selectFile'");
        this.continueButton = continueBtn;
        continueBtn.setOnClickListener(new ContinueClickListener(vCardFragment));
        View exportPhoneBtn = Utils.findRequiredView(view, R.id.export_phone_btn, "method 'export'");
        this.exportPhoneButton = exportPhoneBtn;
        exportPhoneBtn.setOnClickListener(new ExportClickListener(vCardFragment));
    }

    @Override
    public final void unbind() {
        VCardFragment vCardFragment = this.target;
        // target doubles as the bound flag: it is nulled first, so a repeated call reaches the
        // throw.
        if (vCardFragment != null) {
            this.target = null;
            vCardFragment.toolbar = null;
            vCardFragment.recyclerView = null;
            vCardFragment.bottomLayout = null;
            vCardFragment.divider = null;
            this.continueButton.setOnClickListener(null);
            this.continueButton = null;
            this.exportPhoneButton.setOnClickListener(null);
            this.exportPhoneButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
