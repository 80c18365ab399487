/*
 * View holder keeping two text views and a label; all three start null until assigned after
 * construction.
 */
package com.welsavex.base;

import android.view.View;
import android.widget.TextView;

public final class ItemViewHolder extends BaseViewHolder {
    public TextView primaryText;
    public TextView secondaryText;
    public String label;

    public ItemViewHolder(View view) {
        super(view);
    }
}
