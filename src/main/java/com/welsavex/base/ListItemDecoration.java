/*
 * Adds spacing or dividers to a RecyclerView backed by a MultiTypeAdapter, deciding each row from
 * the adapter's item list rather than from the views. Each instance does one job: getItemOffsets
 * acts only for kind 0, and onDraw only for kind 1. A list that wants both needs two decorations.
 */
package com.welsavex.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.drakeet.multitype.MultiTypeAdapter;
import com.welsavex.vcard.R;

import java.util.List;

/**
 * Decorates the about page's list by its items: kind 0 leaves a gap above each CategoryTitle but
 * the first, kind 1 draws a divider under each row that another row (not a title) follows.
 */
public final class ListItemDecoration extends RecyclerView.ItemDecoration {
    public final MultiTypeAdapter adapter;
    public final int kind;
    public final Paint paint = new Paint();

    public ListItemDecoration(MultiTypeAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The check position > 0 also skips NO_POSITION (-1), which a view being removed can
        // report. It keeps the first title flush with the top too.
        if (kind == 0 && position > 0 && adapter.getItems().get(position) instanceof CategoryTitle) {
            outRect.top = SizeUtils.dp2px(8F);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (kind != 1) {
            return;
        }
        List<Object> items = adapter.getItems();
        // The colour is set on the shared Paint on every pass, so a theme change shows on the next
        // draw.
        paint.setColor(ContextCompat.getColor(parent.getContext(), R.color.vv_divider_color));
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Example with items [Title, A, B, Title, C]: positions 0, 1 and 3 get a divider.
            // Position 2 gets none because a title follows it, and 4 gets none as the last item. A
            // title that a row follows is drawn under as well.
            if (position < 0 || position + 1 >= items.size() || items.get(position + 1) instanceof CategoryTitle) {
                continue;
            }
            // The line is one pixel tall along the child's bottom edge, inset 16dp from its left
            // and running to its right edge.
            canvas.drawRect(child.getLeft() + SizeUtils.dp2px(16F), child.getBottom() - 1, child.getRight(),
                    child.getBottom(), paint);
        }
    }
}
