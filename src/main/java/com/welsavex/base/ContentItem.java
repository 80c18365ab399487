/*
 * Holds one block of about-page text, shown by ItemBinder kind 0.
 */
package com.welsavex.base;

/**
 * A block of text in the about page's list.
 */
public final class ContentItem {
    public final CharSequence content;

    public ContentItem(CharSequence content) {
        this.content = content;
    }
}
