package com.welsavex.base;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PagerLayoutManager extends LinearLayoutManager {
    public final PagerHost owner;
    public final int orientation;

    /**
     * orientation picks the measured dimension: 0 uses the pager's width and anything else uses its height.
     */
    public PagerLayoutManager(PagerHost host, int i, int orientation) {
        super(i);
        this.owner = host;
        this.orientation = orientation;
    }

    // Reserves one page of extra layout space on each side.
    @Override
    public final void D0(RecyclerState state, int[] iArr) {
        // For example, a pager 1080 wide with orientation 0 yields {1080, 1080}.
        int i = this.orientation;
        PagerHost host = this.owner;
        if (i == 0) {
            int width = host.pagerView.getWidth();
            iArr[0] = width;
            iArr[1] = width;
        } else {
            int height = host.pagerView.getHeight();
            iArr[0] = height;
            iArr[1] = height;
        }
    }

    /**
     * Builds a CenterSmoothScroller aimed at position i and passes it to B0.
     */
    @Override
    public final void A0(RecyclerView recyclerView, int i) {
        BaseSmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext(), 2);
        smoothScroller.targetPosition = i;
        B0(smoothScroller);
    }
}
