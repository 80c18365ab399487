/*
 * Mutable contact holder with plain setters and getters for the raw fields. It also has three
 * display strings that are built lazily and kept in public cache fields. isEmpty and isBlank test
 * every raw field. Each display getter builds its string only while its cache field is null, so
 * refresh() must run after a field or setting changes for the new value to show.
 */
package com.welsavex.base;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One contact read from an imported file (vCard, CSV/TXT, XLS or XLSX). The display strings that
 * the result list shows are built once and kept until refresh() is called, so a change of the
 * name prefix or of the plus setting shows after refresh().
 */
public class VCard {
    public String name;
    public List<String> phoneNumbers;
    public List<String> emails;
    public String organization;
    public String note;
    public List<String> addresses;

    /**
     * Cache fields, where null means "not built yet". They are filled by getName(String),
     * getNumber and getDescription and cleared together by refresh().
     */
    public String displayName;
    public String displayNumber;
    public String description;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumbers(List<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public void setEmails(List<String> emails) {
        this.emails = emails;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setAddresses(List<String> addresses) {
        this.addresses = addresses;
    }

    public String getName() {
        return name;
    }

    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public List<String> getEmails() {
        return emails;
    }

    public String getOrganization() {
        return organization;
    }

    public String getNote() {
        return note;
    }

    public List<String> getAddresses() {
        return addresses;
    }

    /**
     * True when no field holds a value; such rows are dropped by the parsers.
     */
    public boolean isEmpty() {
        // A list counts as empty when it is null or has no elements. A string counts as empty only
        // when it is null or "", so a name of " " keeps the card non-empty.
        return TextUtils.isEmpty(name) && isEmpty(phoneNumbers) && isEmpty(emails)
                && TextUtils.isEmpty(organization) && TextUtils.isEmpty(note) && isEmpty(addresses);
    }

    public boolean isBlank() {
        return isEmpty();
    }

    private static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * The name with the user's prefix in front, e.g. prefix "VIP " and name "Ann" give "VIP Ann".
     */
    public String getName(String prefix) {
        // Once the cache is set, later prefixes are ignored until refresh(). A null name gives
        // just the prefix, e.g. "VIP ".
        if (displayName == null) {
            String text = name == null ? "" : name;
            displayName = TextUtils.isEmpty(prefix) ? text : prefix + text;
        }
        return displayName;
    }

    /**
     * The numbers one a line; with insertPlus each number not starting with + gets one.
     */
    public String getNumber(boolean insertPlus) {
        if (displayNumber == null) {
            // A later call with the other insertPlus value still returns the first result until
            // refresh().
            displayNumber = TextUtils.join("\n", getNumbers(insertPlus));
        }
        return displayNumber;
    }

    /**
     * Not cached: a fresh list is built on each call, and a null phoneNumbers gives an empty list.
     */
    public List<String> getNumbers(boolean insertPlus) {
        ArrayList<String> list = new ArrayList<>();
        if (phoneNumbers != null) {
            for (String number : phoneNumbers) {
                // Each element must be non-null because trim() is called on it. The plus check
                // runs on the trimmed text, so " 123 " with insertPlus gives "+123", while "+44 1"
                // stays as it is.
                String trimmed = number.trim();
                list.add(insertPlus && !trimmed.startsWith("+") ? "+" + trimmed : trimmed);
            }
        }
        return list;
    }

    /**
     * Organization, note, emails and addresses one a line; "" when there is none.
     */
    public String getDescription() {
        if (description == null) {
            ArrayList<String> parts = new ArrayList<>();
            if (!TextUtils.isEmpty(organization)) parts.add(organization);
            if (!TextUtils.isEmpty(note)) parts.add(note);
            if (emails != null) parts.addAll(emails);
            if (addresses != null) parts.addAll(addresses);
            description = TextUtils.join("\n", parts);
        }
        return description;
    }

    /**
     * Drops the cached display strings so the next bind builds them with the current settings.
     */
    public void refresh() {
        // All three caches are cleared together, so every display string is rebuilt on next use.
        displayName = null;
        displayNumber = null;
        description = null;
    }
}
