/*
 * Binds the About screen's version text view from an inflated view hierarchy into the activity's
 * field, and clears that reference again on unbind.
 */
package com.welsavex.vcard.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.welsavex.vcard.R;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.version = Utils.castView(Utils.findRequiredView(source, R.id.version_tv, "field 'versionTv'"), R.id.version_tv, "field 'versionTv'", TextView.class);
  }

  @Override
  public final void unbind() {
    AboutActivity target = this.target;
    // A second unbind call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;
  }
}
