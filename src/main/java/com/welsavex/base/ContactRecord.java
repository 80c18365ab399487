/*
 * A VCard subclass that the parsers create, either empty or from one name and one phone.
 */
package com.welsavex.base;

import java.util.ArrayList;

/**
 * The record the import parsers produce; VCard holds its fields and display strings.
 */
public class ContactRecord extends VCard {
    public ContactRecord() {
    }

    /**
     * One name with one number, as single-column sheets and text files give them.
     */
    public ContactRecord(String name, String phone) {
        this.name = name;
        // The one number is wrapped in a new list; a null phone still adds one null entry.
        ArrayList<String> list = new ArrayList<>(1);
        list.add(phone);
        this.phoneNumbers = list;
    }
}
