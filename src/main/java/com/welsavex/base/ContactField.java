/*
 * Names the detail kinds a contacts query can be asked to read, thirteen in all.
 */
package com.welsavex.base;

/**
 * The details a contacts query can read besides the contact row itself.
 */
public enum ContactField {
    PHONE_NUMBERS, ADDRESS, EMAILS, SPECIAL_DATES, RELATIONS, IM_ADDRESSES, WEBSITES, NOTES, NICKNAME,
    SIP, ORGANIZATION, NAME_DATA, GROUPS
}
