/*
 * Binds coupons as pages of a multi-type list. onCreateViewHolder inflates the coupon layout once
 * per holder, and the ViewHolder looks up its three views once. Each bind fills those views from
 * the coupon and routes a tap on the action button to the shared CouponItemListener, passing that
 * coupon.
 */
package com.welsavex.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drakeet.multitype.ItemViewBinder;
import com.welsavex.vcard.R;
import com.welsavex.vcard.main.coupon.model.Coupon;

/**
 * One coupon page: its name, its image and an action button labelled by the coupon's type.
 */
public final class CouponItemBinder extends ItemViewBinder<Coupon, CouponItemBinder.ViewHolder> {
    public final CouponItemListener listener;

    public CouponItemBinder(CouponItemListener listener) {
        this.listener = listener;
    }

    @Override
    public final ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.coupon_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, Coupon coupon) {
        holder.nameTv.setText(coupon.getName());
        // Glide loads the image asynchronously and ties the request to the view, so a new load
        // into a recycled holder replaces the old one.
        Glide.with(holder.imageView).load(coupon.getImageUrl()).into(holder.imageView);
        holder.actionBtn.setText(coupon.getActionText());
        // Set on every bind, replacing the previous listener, so a reused holder always acts on
        // the coupon it now shows.
        holder.actionBtn.setOnClickListener(v -> listener.onActionClick(coupon));
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameTv;
        public final ImageView imageView;
        public final Button actionBtn;

        public ViewHolder(View root) {
            super(root);
            // Looked up once per holder so that binds never search the view tree again.
            nameTv = root.findViewById(R.id.coupon_name_tv);
            imageView = root.findViewById(R.id.coupon_image);
            actionBtn = root.findViewById(R.id.coupon_action_btn);
        }
    }
}
