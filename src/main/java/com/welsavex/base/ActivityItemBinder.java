package com.welsavex.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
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
        TextView textView = new TextView(activity);
        int padding = SizeUtils.dp2px(16F);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemBinder.Holder(textView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        ItemBinder.Holder holder = (ItemBinder.Holder) viewHolder;
        Recommendation recommendation = (Recommendation) item;
        holder.textView.setText(recommendation.appName + "\n" + recommendation.description);
        holder.textView.setOnClickListener(v -> WebUtils.openUrl(activity, recommendation.downloadUrl));
    }
}
