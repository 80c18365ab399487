/*
 * Searches the subtree of each direct child of a ViewGroup root for an id and returns the first
 * match in child order.
 */
package com.welsavex.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds a view under the root's children, as generated view bindings do; null when the root has
 * no children or none of them holds the id.
 */
public final class ViewLookup {
    public static <T extends View> T findChildViewById(View rootView, int id) {
        // A root that is not a ViewGroup gives null. The root itself is never matched, only its
        // descendants.
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
            T view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
