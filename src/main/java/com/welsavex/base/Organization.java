/*
 * Mutable company and title pair, built empty or with both values, with no check on either.
 */
package com.welsavex.base;

/**
 * Company and job title of a phone contact; both may be null.
 */
public class Organization {
    public String company;
    public String title;

    public Organization() {
    }

    public Organization(String company, String title) {
        this.company = company;
        this.title = title;
    }
}
