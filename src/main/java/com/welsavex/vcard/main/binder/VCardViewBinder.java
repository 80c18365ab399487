/*
 * Shows VCard items as clickable rows and reports taps to the item listener given to the
 * constructor. bindViewHolder formats name and number with the current namePrefix and insertPlus,
 * hides an empty description, and stores the card on the row view so the shared onClick can
 * recover it.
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
import com.welsavex.base.VCard;
import com.welsavex.vcard.R;

public final class VCardViewBinder extends BaseItemBinder
    implements View.OnClickListener {
  /**
   * Read on every bind, so a change affects only rows bound afterwards; namePrefix follows the
   * same rule.
   */
  public boolean insertPlus;

  public String namePrefix;

  public VCardViewBinder(BaseItemBinder.ItemListener adapter) {
    super(adapter);
  }

  @Override
  public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
    ViewHolder holder = (ViewHolder) viewHolder;
    VCard vCard = (VCard) item;
    holder.nameTv.setText(vCard.getName(namePrefix));
    holder.numTv.setText(vCard.getNumber(insertPlus));
    String desc = vCard.getDescription();
    // GONE rather than INVISIBLE, so rows without a description take no space; desc must be
    // non-null or length() throws.
    holder.descTv.setVisibility(desc.length() == 0 ? View.GONE : View.VISIBLE);
    holder.descTv.setText(desc);
    // onClick reads this tag back, which lets this one binder act as the listener for every row.
    holder.itemView.setTag(vCard);
    holder.itemView.setOnClickListener(this);
  }

  @Override
  public final RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
    final View v = layoutInflater.inflate(R.layout.vcard_item, parent, false);
    return new ViewHolder(v);
  }

  @Override
  public final void onClick(View v) {
    final VCard vCard = (VCard) v.getTag();
    itemListener.onItemClick(vCard);
  }

  public static class ViewHolder extends BaseViewHolder {
    @BindView(R.id.name_tv)
    public TextView nameTv;

    @BindView(R.id.num_tv)
    public TextView numTv;

    @BindView(R.id.desc_tv)
    public TextView descTv;

    public ViewHolder(View root) {
      super(root);
    }
  }
}
