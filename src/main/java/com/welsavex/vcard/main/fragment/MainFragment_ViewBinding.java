/*
 * Binds MainFragment's views with ButterKnife. The constructor looks up the ad stub and four
 * clickable views in source, stores the stub on the fragment, and gives each clickable view its
 * own listener; all four listeners call selectFile. The clickable views are kept in fields so that
 * unbind can detach their listeners. unbind may run only once, because it clears target at its
 * start.
 */
package com.welsavex.vcard.main.fragment;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.welsavex.vcard.R;

public class MainFragment_ViewBinding implements Unbinder {
    public MainFragment target;

    public View selectFileView;
    public View coverView;
    public View excelView;
    public View contactsBookView;

    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, so the layout must contain all
        // five ids.
        view = Utils.findRequiredView(source, R.id.ad_view_stub, "field 'adViewStub'");
        target.adViewStub = Utils.castView(view, R.id.ad_view_stub, "field 'adViewStub'", ViewStub.class);
        view = Utils.findRequiredView(source, R.id.select_file_btn, "method 'selectFile'");
        selectFileView = view;
        view.setOnClickListener(new SelectFileClickListener(target));
        view = Utils.findRequiredView(source, R.id.cover_iv, "method 'selectFile'");
        coverView = view;
        view.setOnClickListener(new SelectFileCoverClickListener(target));
        view = Utils.findRequiredView(source, R.id.excel_tv, "method 'selectFile'");
        excelView = view;
        view.setOnClickListener(new SelectFileExcelClickListener(target));
        view = Utils.findRequiredView(source, R.id.contacts_book_tv, "method 'selectFile'");
        contactsBookView = view;
        view.setOnClickListener(new SelectFileContactsClickListener(target));
    }

    @Override
    public final void unbind() {
        MainFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adViewStub = null;

        selectFileView.setOnClickListener(null);
        selectFileView = null;
        coverView.setOnClickListener(null);
        coverView = null;
        excelView.setOnClickListener(null);
        excelView = null;
        contactsBookView.setOnClickListener(null);
        contactsBookView = null;
    }
}
