/*
 * Binds recommended-app rows of a MultiType list to the shared text-row holder, and makes each row
 * open that app's download page.
 */
package com.welsavex.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.about.Recommendation;
import com.drakeet.multitype.ItemViewBinder;

/**
 * Binds the about page's rows that open something from the activity: kind 1 a recommended app,
 * whose click opens its download page.
 */
public final class ActivityItemBinder extends ItemViewBinder {
    public final Activity activity;
    public final int kind;

    public ActivityItemBinder(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public ItemBinder.Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // the same text row as a ContentItem's
        return new ItemBinder(0).onCreateViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        ItemBinder.Holder holder = (ItemBinder.Holder) viewHolder;
        Recommendation recommendation = (Recommendation) item;
        // The name and the description share one text view, the name on the first line and the
        // description on the second.
        holder.textView.setText(recommendation.appName + "\n" + recommendation.description);
        // The listener is set again on every bind, so a recycled holder always opens the URL of
        // the item it now shows.
        holder.textView.setOnClickListener(v -> WebUtils.openUrl(activity, recommendation.downloadUrl));
    }
}
