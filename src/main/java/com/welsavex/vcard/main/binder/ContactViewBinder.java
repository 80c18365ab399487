/*
 * Displays Contact items in a RecyclerView. createViewHolder inflates a contact row without
 * attaching it to the parent and wraps it in a holder whose fields are filled by annotation
 * binding. bindViewHolder then copies the contact's name and number into that holder's two text
 * views.
 */
package com.welsavex.vcard.main.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welsavex.base.BaseItemBinder;
import com.welsavex.base.BaseViewHolder;
import com.welsavex.base.Contact;
import com.welsavex.vcard.R;

public final class ContactViewBinder extends BaseItemBinder {
  @Override
  public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
    // Both casts throw ClassCastException if the holder was not made by createViewHolder or the
    // item is not a Contact.
    ViewHolder holder = (ViewHolder) viewHolder;
    Contact contact = (Contact) item;
    holder.nameTv.setText(contact.getName());
    holder.numTv.setText(contact.getNumber());
  }

  @Override
  public final RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
    final View v = layoutInflater.inflate(R.layout.contact_item, parent, false);
    return new ViewHolder(v);
  }

  public static class ViewHolder extends BaseViewHolder {
    @BindView(R.id.name_tv)
    public TextView nameTv;

    @BindView(R.id.num_tv)
    public TextView numTv;

    public ViewHolder(View root) {
      super(root);
    }
  }
}
