/*
 * Builds each row as a bare TextView in code, with padding and colour chosen by kind. Binding
 * casts the item to the class that kind expects, so each binder must be registered only for that
 * class.
 */
package com.welsavex.base;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.drakeet.multitype.ItemViewBinder;
import com.welsavex.vcard.R;

/**
 * Binds the about page's plain rows: kind 0 a ContentItem, 1 a CategoryTitle, 2 a LicenseEntry
 * (a click opens the project's address).
 */
public final class ItemBinder extends ItemViewBinder {
    public final int kind;

    public ItemBinder(int kind) {
        this.kind = kind;
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        // 16dp in pixels: at density 2 this is 32 px, and half of it, 16 px, pads the smaller
        // edges.
        int padding = SizeUtils.dp2px(16F);
        // Titles get full top padding to space out the sections; all other rows get half.
        textView.setPadding(padding, kind == 1 ? padding : padding / 2, padding, padding / 2);
        textView.setTextColor(ContextCompat.getColor(parent.getContext(),
                kind == 1 ? R.color.colorPrimary : R.color.vvSettingItemTextColor));
        if (kind == 1) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Set explicitly because the view is created without a parent, so each row spans the
        // list's full width.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        Holder holder = (Holder) viewHolder;
        if (kind == 0) {
            holder.textView.setText(((ContentItem) item).content);
        } else if (kind == 1) {
            holder.textView.setText(((CategoryTitle) item).title);
        } else {
            LicenseEntry entry = (LicenseEntry) item;
            // The first line reads "name - author", followed by the url on the next line and the
            // type on the last.
            holder.textView.setText(entry.name + " - " + entry.author + "\n" + entry.url + "\n" + entry.type);
            // Only these rows get a click listener; a tap opens the entry's url.
            holder.textView.setOnClickListener(v -> WebUtils.openUrl(v.getContext(), entry.url));
        }
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public Holder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
