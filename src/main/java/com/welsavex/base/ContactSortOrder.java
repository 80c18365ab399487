/*
 * Holds the ORDER BY text for a contacts provider query; getSorting() returns it, here ascending
 * by display name.
 */
package com.welsavex.base;

/**
 * The order in which the contacts query returns contacts.
 */
public enum ContactSortOrder {
    BY_DISPLAY_NAME_ASC("display_name ASC");

    private final String sorting;

    ContactSortOrder(String sorting) {
        this.sorting = sorting;
    }

    public String getSorting() {
        return sorting;
    }
}
