/*
 * Plain holder for a contact group's id and title.
 */
package com.welsavex.base;

/**
 * A contact group by id and title.
 */
public class ContactGroup {
    public int id;
    public String title;
}
