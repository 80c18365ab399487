/*
 * Thin static pass-throughs to AccessibilityNodeInfo. One builds a RangeInfo from a type, minimum,
 * maximum and current value, and two read or write the node's state description without adding
 * logic.
 */
package com.welsavex.base;

import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityNodeInfoHelper {
    /**
     * The RangeInfo is returned typed as Object, so callers cast it before using it as a
     * RangeInfo.
     */
    public static Object createRangeInfo(int type, float min, float max, float current) {
        return new AccessibilityNodeInfo.RangeInfo(type, min, max, current);
    }

    public static CharSequence getStateDescription(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getStateDescription();
    }

    public static void setStateDescription(AccessibilityNodeInfo accessibilityNodeInfo, CharSequence charSequence) {
        accessibilityNodeInfo.setStateDescription(charSequence);
    }
}
