package com.welsavex.base;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact read from the phone's contacts provider. The lists are never null and
 * getOrganization() never returns null, so exporters may read them without checks.
 */
public class Contact {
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
}
