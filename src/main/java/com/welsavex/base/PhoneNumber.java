/*
 * Mutable number and label pair, built empty or with both values, with no check on either.
 */
package com.welsavex.base;

/**
 * One phone number of a phone contact, with its type label.
 */
public class PhoneNumber {
    public String number;
    public String label;

    public PhoneNumber() {
    }

    public PhoneNumber(String number, String label) {
        this.number = number;
        this.label = label;
    }
}
