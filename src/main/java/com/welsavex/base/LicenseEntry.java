/*
 * Immutable row of the about page's licence list: four strings set once in the constructor and
 * only read afterwards.
 */
package com.welsavex.base;

/**
 * One open-source licence in the about page's list: the library, its author, the licence and
 * the project's address.
 */
public final class LicenseEntry {
    public final String name;
    public final String author;
    public final String type;
    public final String url;

    public LicenseEntry(String name, String author, String type, String url) {
        this.name = name;
        this.author = author;
        this.type = type;
        this.url = url;
    }
}
