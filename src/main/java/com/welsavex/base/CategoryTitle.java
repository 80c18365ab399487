/*
 * Immutable section-title row for the about list.
 */
package com.welsavex.base;

/**
 * A section title in the about page's list.
 */
public final class CategoryTitle {
    public final String title;

    public CategoryTitle(String title) {
        this.title = title;
    }
}
