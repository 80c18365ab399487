/*
 * Looks up the required content layout in the source hierarchy, casts it to ViewGroup and stores
 * it on the activity; unbind later drops that reference.
 */
package com.welsavex.vcard.main.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.welsavex.vcard.R;

public class ExportExcelActivity_ViewBinding implements Unbinder {
  public ExportExcelActivity target;

  public ExportExcelActivity_ViewBinding(ExportExcelActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, so a layout without content_layout fails at
    // bind time rather than later.
    target.contentLayout = Utils.castView(Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout'"), R.id.content_layout, "field 'contentLayout'", ViewGroup.class);
  }

  @Override
  public final void unbind() {
    ExportExcelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
  }
}
