/*
 * Base for MultiType row binders. The library's create and bind hooks are final and forward to
 * createViewHolder and bindViewHolder, which subclasses write. The optional itemListener is kept
 * for subclasses to call on row clicks.
 */
package com.welsavex.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;

/**
 * A row type of a MultiTypeAdapter list; itemListener, when given, hears the row clicks.
 */
public abstract class BaseItemBinder extends ItemViewBinder<Object, RecyclerView.ViewHolder> {

    public interface ItemListener {
        void onItemClick(Object item);
    }

    public final ItemListener itemListener;

    public BaseItemBinder() {
        // With no listener the field is null, so subclasses must check it before calling it.
        this(null);
    }

    public BaseItemBinder(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public abstract RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent);

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, Object item);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindViewHolder(holder, item);
    }
}
