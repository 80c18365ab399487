package me.relex.circleindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Stand-in for CircleIndicator3 of me.relex:circleindicator (not served): one dot per page of a
 * ViewPager2, the current page's dot opaque.
 */
public class CircleIndicator3 extends LinearLayout {
    private ViewPager2 viewPager;

    private final RecyclerView.AdapterDataObserver adapterDataObserver =
            new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    createIndicators();
                }
            };

    public CircleIndicator3(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager2 pager) {
        viewPager = pager;
        createIndicators();
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
                }
            }
        });
    }

    public RecyclerView.AdapterDataObserver getAdapterDataObserver() {
        return adapterDataObserver;
    }

    private void createIndicators() {
        removeAllViews();
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getItemCount();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundColor(0xFF888888);
            dot.setAlpha(i == viewPager.getCurrentItem() ? 1f : 0.4f);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
    }
}
