/*
 * LinearLayoutManager whose A0 builds a CenterSmoothScroller for the requested position and passes
 * it to B0.
 */
package com.welsavex.base.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsavex.base.CenterSmoothScroller;
import com.welsavex.base.PositionScroller;

public class CenterLayoutManager extends LinearLayoutManager {

    /**
     * The four-argument form with attributes is the constructor RecyclerView looks up when a
     * layout manager is named in XML.
     */
    public CenterLayoutManager(Context context,
                               AttributeSet attrs,
                               int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void A0(RecyclerView recyclerView, int position) {
        PositionScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext(), 1);
        smoothScroller.targetPosition = position;
        B0(smoothScroller);
    }
}
