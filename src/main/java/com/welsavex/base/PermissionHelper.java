/*
 * Compares two strings with TextUtils.equals, which counts two nulls as equal and a null against a
 * non-null as different.
 */
package com.welsavex.base;

import android.text.TextUtils;

/**
 * Compares permission names for the permission tables in VcfWriter.
 */
public final class PermissionHelper {
    public static boolean areEqual(String permission, String name) {
        return TextUtils.equals(permission, name);
    }
}
