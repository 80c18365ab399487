/*
 * Binds a vCard row holder's name, number and description text views from the row's root view,
 * each required and cast to TextView, and releases all three on unbind.
 */
package com.welsavex.vcard.main.binder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.welsavex.vcard.R;

public class VCardViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public VCardViewBinder.ViewHolder target;

  public VCardViewBinder$ViewHolder_ViewBinding(VCardViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.nameTv = Utils.castView(Utils.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'", TextView.class);
    target.numTv = Utils.castView(Utils.findRequiredView(source, R.id.num_tv, "field 'numTv'"), R.id.num_tv, "field 'numTv'", TextView.class);
    // The description view is always bound; VCardViewBinder hides it when empty, so the layout
    // must still contain desc_tv.
    target.descTv = Utils.castView(Utils.findRequiredView(source, R.id.desc_tv, "field 'descTv'"), R.id.desc_tv, "field 'descTv'", TextView.class);
  }

  @Override
  public final void unbind() {
    VCardViewBinder.ViewHolder target = this.target;
    // A repeated unbind throws, because target is cleared on first use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.numTv = null;
    target.descTv = null;
  }
}
