/*
 * A mutable contact model, filled by chained setters from the contacts query and read by exporters
 * through its getters. The setters handle lists in two ways: the phone, email and website setters
 * append to fixed lists, while the other list setters swap in the caller's own list object.
 */
package com.welsavex.base;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact read from the phone's contacts provider. The lists are never null and
 * getOrganization() never returns null, so exporters may read them without checks.
 */
public class Contact {
    /**
     * Unlike the lists, the composite name has no default and stays null until set.
     */
    public String compositeName;
    public final List<PhoneNumber> phoneList = new ArrayList<>();
    public final List<EmailAddress> emailList = new ArrayList<>();
    public Organization organization = new Organization();
    public final List<String> websitesList = new ArrayList<>();

    public String getCompositeName() {
        return compositeName;
    }

    public Contact setCompositeName(String compositeName) {
        this.compositeName = compositeName;
        return this;
    }

    public List<PhoneNumber> getPhoneList() {
        return phoneList;
    }

    public List<EmailAddress> getEmailList() {
        return emailList;
    }

    public Organization getOrganization() {
        return organization;
    }

    public Contact setOrganization(Organization organization) {
        this.organization = organization == null ? new Organization() : organization;
        return this;
    }

    public List<String> getWebsitesList() {
        return websitesList;
    }

    // What the contacts query reads besides the fields above (ContactQueryTask).
    public int contactId;
    public String lookupKey;
    public long lastModificationDate;
    /**
     * Its setter replaces this list instead of copying into it, so the list is shared with whoever
     * passed it.
     */
    public List<LabeledEntry> addressesList = new ArrayList<>();
    public String note;
    public List<LabeledEntry> imAddressesList = new ArrayList<>();
    public List<LabeledEntry> relationsList = new ArrayList<>();
    public List<LabeledEntry> specialDatesList = new ArrayList<>();
    public String nickName;
    public String sipAddress;
    public NameData nameData = new NameData();
    /**
     * photoUri may be null; no default Uri is set.
     */
    public Uri photoUri;
    public boolean favorite;
    public List<ContactGroup> groupList = new ArrayList<>();
    public String accountName;
    public String accountType;

    // The setters return this so a contact is built in one chain. A null list or value keeps the
    // empty default, so the never-null promise above holds.
    public Contact setContactId(int contactId) {
        this.contactId = contactId;
        return this;
    }

    public Contact setLookupKey(String lookupKey) {
        this.lookupKey = lookupKey;
        return this;
    }

    /**
     * Holds whatever long the query gives; no unit conversion happens here.
     */
    public Contact setLastModificationDate(long lastModificationDate) {
        this.lastModificationDate = lastModificationDate;
        return this;
    }

    /**
     * The raw List parameter is unchecked, so elements that are not PhoneNumber go in and fail
     * only when read as one.
     */
    public Contact setPhoneList(List phones) {
        // Appends, so calling this twice keeps both batches; because phoneList is final, it can
        // only be emptied through its getter.
        if (phones != null) phoneList.addAll(phones);
        return this;
    }

    public Contact setAddressesList(List addresses) {
        // The caller's list itself becomes the field, so later changes to that list show in this
        // contact.
        if (addresses != null) addressesList = addresses;
        return this;
    }

    public Contact setEmailList(List emails) {
        if (emails != null) emailList.addAll(emails);
        return this;
    }

    public Contact setWebsitesList(List websites) {
        if (websites != null) websitesList.addAll(websites);
        return this;
    }

    public Contact setNote(String note) {
        this.note = note;
        return this;
    }

    public Contact setImAddressesList(List imAddresses) {
        if (imAddresses != null) imAddressesList = imAddresses;
        return this;
    }

    public Contact setRelationsList(List relations) {
        if (relations != null) relationsList = relations;
        return this;
    }

    public Contact setSpecialDatesList(List specialDates) {
        if (specialDates != null) specialDatesList = specialDates;
        return this;
    }

    public Contact setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public Contact setSipAddress(String sipAddress) {
        this.sipAddress = sipAddress;
        return this;
    }

    /**
     * A null NameData leaves the default in place, so nameData is never null either.
     */
    public Contact setNameData(NameData nameData) {
        if (nameData != null) this.nameData = nameData;
        return this;
    }

    public Contact setPhotoUri(Uri photoUri) {
        this.photoUri = photoUri;
        return this;
    }

    public Contact setFavorite(boolean favorite) {
        this.favorite = favorite;
        return this;
    }

    /**
     * Groups, like addresses, IM addresses, relations and special dates, take the caller's list by
     * reference.
     */
    public Contact setGroupList(List groups) {
        if (groups != null) groupList = groups;
        return this;
    }

    public Contact setAccountName(String accountName) {
        this.accountName = accountName;
        return this;
    }

    public Contact setAccountType(String accountType) {
        this.accountType = accountType;
        return this;
    }
}
