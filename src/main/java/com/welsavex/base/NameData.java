/*
 * Mutable holder for a structured name's parts. Every field starts as an empty string rather than
 * null, so a part never set still reads as a non-null string.
 */
package com.welsavex.base;

/**
 * The parts of a contact's structured name; each is empty until the provider gives a value.
 */
public class NameData {
    public String displayName = "";
    public String givenName = "";
    public String familyName = "";
    public String prefix = "";
    public String middleName = "";
    public String suffix = "";
    public String phoneticGivenName = "";
    public String phoneticMiddleName = "";
    public String phoneticFamilyName = "";
}
