/*
 * Plain holder for an address and its label, filled by EmailMapper; the empty constructor leaves
 * both null.
 */
package com.welsavex.base;

/**
 * One email address of a phone contact, with its type label.
 */
public class EmailAddress {
    public String address;
    public String label;

    public EmailAddress() {
    }

    public EmailAddress(String address, String label) {
        this.address = address;
        this.label = label;
    }
}
