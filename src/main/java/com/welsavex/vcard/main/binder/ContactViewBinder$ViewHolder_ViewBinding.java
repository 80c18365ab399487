/*
 * Fills a contact row holder's name and number text views from the row's root view, and nulls both
 * on unbind. The row layout must contain both ids, since a missing one makes findRequiredView
 * throw during binding.
 */
package com.welsavex.vcard.main.binder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.welsavex.vcard.R;

public class ContactViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public ContactViewBinder.ViewHolder target;

  public ContactViewBinder$ViewHolder_ViewBinding(ContactViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.nameTv = Utils.castView(Utils.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'", TextView.class);
    target.numTv = Utils.castView(Utils.findRequiredView(source, R.id.num_tv, "field 'numTv'"), R.id.num_tv, "field 'numTv'", TextView.class);
  }

  @Override
  public final void unbind() {
    ContactViewBinder.ViewHolder target = this.target;
    // Each binding instance allows exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.numTv = null;
  }
}
