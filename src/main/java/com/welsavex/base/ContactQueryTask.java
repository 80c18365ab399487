/*
 * Builds a list of contact models from the Android contacts provider when taskType is 0. The main
 * Contacts query supplies one row per contact in sorted order. Before that cursor is walked, each
 * detail category that query.fields names is read from the Data table into a SparseArray looked up
 * by contact id. Each contact row then becomes a model object whose setters receive the entries
 * stored under its id. A last pass over RawContacts adds account name and type through an
 * id-to-contact map, and the list is returned; any other task type yields null.
 */
package com.welsavex.base;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.SparseArray;

import com.welsavex.vcard.main.activity.ExportExcelActivity;
import com.welsavex.vcard.main.model.ContactDataEx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs one job chosen by taskType. Type 0 reads every contact for an ExportExcelActivity payload.
 * Any other type returns null (its WebView reply-proxy role is used by no screen here).
 */
public final class ContactQueryTask implements Callable<Object> {
    /**
     * Selects the branch of call(). Only 0 has work attached, and every other value reaches the
     * default branch.
     */
    public final int taskType;
    /**
     * For type 0 this must be an ExportExcelActivity, because call() casts it to that type and
     * hands it to ContactsQuery. Any other object makes that cast throw ClassCastException.
     */
    public final Object payload;

    public ContactQueryTask(int taskType, Object payload) {
        this.taskType = taskType;
        this.payload = payload;
    }

    /**
     * All provider queries run on whichever thread invokes call(), and they run one after another
     * before the list is returned.
     */
    @Override
    public final Object call() {
        switch (this.taskType) {
            case 0: {
                ExportExcelActivity activity = (ExportExcelActivity) this.payload;
                // getSorting() supplies the sort string handed to ContactsQuery. The main Contacts
                // query below is ordered by query.sortOrder.
                ContactSortOrder order = ContactSortOrder.BY_DISPLAY_NAME_ASC;
                StringBuilder selectionBuilder = new StringBuilder();
                ArrayList selectionArgList = new ArrayList<>(2);
                ArrayList filters = new ArrayList<>(8);
                ArrayList fieldList = new ArrayList<>(8);
                // Every ContactField value is put in the field list, so the query is built to ask
                // for all detail categories.
                fieldList.addAll(Arrays.asList(ContactField.values()));
                ContactsQuery query;
                if (selectionBuilder.length() == 0) {
                    query = new ContactsQuery(activity, fieldList, order.getSorting(), null, null);
                } else {
                    query = new ContactsQuery(activity, fieldList, order.getSorting(),
                            (String[]) selectionArgList.toArray(new String[selectionArgList.size()]),
                            selectionBuilder.toString());
                }
                // Sets the type that call() instantiates by reflection for each contact row. It
                // must be a Contact subtype with a public no-argument constructor, since
                // getConstructor only finds public constructors and the result is cast to Contact.
                query.modelClass = ContactDataEx.class;
                String[] dataProjection = ContactsQuery.DATA_PROJECTION;
                ArrayList fields = (ArrayList) query.fields;
                String sorting = query.sortOrder;
                String selection = query.selection;
                String[] selectionArgs = query.selectionArgs;
                // Main cursor: one row per aggregated contact, restricted by query.selection and
                // selectionArgs and ordered by query.sortOrder. Its row order becomes the order of
                // the returned list.
                Cursor contactsCursor = query.resolver
                        .query(ContactsContract.Contacts.CONTENT_URI, ContactsQuery.CONTACT_PROJECTION, selection,
                                selectionArgs, sorting);
                // Reads every raw contact without filter or sort order. It is only used after the
                // contacts loop to copy account details, so its order does not affect the result.
                Cursor rawContactsCursor = query.resolver
                        .query(ContactsContract.RawContacts.CONTENT_URI, ContactsQuery.RAW_CONTACT_PROJECTION, null,
                                null, null);
                // contactsById lets the raw-contact pass find an already built contact with one
                // lookup by id. The contacts list keeps the cursor order for the return value.
                SparseArray contactsById = new SparseArray<>();
                ArrayList contacts = new ArrayList<>();
                // With a null contacts cursor, no detail data is read and the empty list is
                // returned.
                if (contactsCursor != null) {
                    // Each detail category follows one pattern. When query.fields contains its
                    // ContactField, the Data rows of that MIME type go through groupByContact and
                    // a mapper into a SparseArray looked up by contact id. Otherwise an empty
                    // SparseArray is used, so SparseArray.get hands null to the matching setter
                    // below.
                    SparseArray phones = fields.contains(ContactField.PHONE_NUMBERS)
                            ? ContactsQuery.groupByContact(
                                    query.queryData("vnd.android.cursor.item/phone_v2", dataProjection),
                                    new PhoneMapper(5, query))
                            : new SparseArray<>();
                    SparseArray addresses = fields.contains(ContactField.ADDRESS)
                            ? ContactsQuery.groupByContact(
                                    query.queryData("vnd.android.cursor.item/postal-address_v2", dataProjection),
                                    new AddressMapper(query))
                            : new SparseArray<>();
                    SparseArray emails;
                    if (fields.contains(ContactField.EMAILS)) {
                        emails = ContactsQuery.groupByContact(
                                query.queryData("vnd.android.cursor.item/email_v2", dataProjection),
                                new EmailMapper(9, query));
                    } else {
                        emails = new SparseArray<>();
                    }
                    SparseArray specialDates;
                    if (fields.contains(ContactField.SPECIAL_DATES)) {
                        specialDates = ContactsQuery.groupByContact(
                                query.queryData("vnd.android.cursor.item/contact_event", dataProjection),
                                new EventMapper(5, query));
                    } else {
                        specialDates = new SparseArray<>();
                    }
                    SparseArray relations = fields.contains(ContactField.RELATIONS)
                            ? ContactsQuery.groupByContact(
                                    query.queryData("vnd.android.cursor.item/relation", dataProjection),
                                    new RelationMapper(8, query))
                            : new SparseArray<>();
                    // IM rows are grouped by hand instead of through groupByContact. data1 holds
                    // the address, data5 the protocol code and data6 a custom protocol name,
                    // matching the ContactsContract Im columns.
                    SparseArray imAddresses;
                    if (fields.contains(ContactField.IM_ADDRESSES)) {
                        imAddresses = new SparseArray<>();
                        Cursor dataCursor = query.queryData("vnd.android.cursor.item/im",
                                new String[]{"contact_id", "data1", "data5", "data6"});
                        if (dataCursor != null) {
                            while (dataCursor.moveToNext()) {
                                int contactId = dataCursor.getInt(dataCursor.getColumnIndex("contact_id"));
                                String address = dataCursor.getString(dataCursor.getColumnIndex("data1"));
                                int protocol = dataCursor.getInt(dataCursor.getColumnIndex("data5"));
                                String customProtocol = dataCursor.getString(dataCursor.getColumnIndex("data6"));
                                LabeledEntry entry;
                                // With no custom protocol text, the entry is built from the
                                // numeric protocol together with the context. When custom text
                                // exists, the entry is built from that text instead.
                                if (customProtocol == null) {
                                    entry = new LabeledEntry(query.context, address, protocol, 1);
                                } else {
                                    entry = new LabeledEntry(1, address, customProtocol);
                                }
                                // The first row for a contact creates its list and later rows
                                // append to it. For example, three IM rows with contact id 7 leave
                                // one list of three entries at key 7, in cursor order.
                                List existing = (List) imAddresses.get(contactId);
                                if (existing == null) {
                                    ArrayList created = new ArrayList<>();
                                    created.add(entry);
                                    imAddresses.put(contactId, created);
                                } else {
                                    existing.add(entry);
                                }
                            }
                            dataCursor.close();
                        }
                    } else {
                        imAddresses = new SparseArray<>();
                    }
                    SparseArray websites;
                    // Websites are grouped the same way, with data1 as the stored string. The
                    // continue skips the append once a new list has been created holding its first
                    // entry.
                    if (fields.contains(ContactField.WEBSITES)) {
                        websites = new SparseArray<>();
                        Cursor dataCursor = query.queryData("vnd.android.cursor.item/website",
                                new String[]{"contact_id", "data1"});
                        if (dataCursor != null) {
                            while (dataCursor.moveToNext()) {
                                int contactId = dataCursor.getInt(dataCursor.getColumnIndex("contact_id"));
                                String website = dataCursor.getString(dataCursor.getColumnIndex("data1"));
                                List existing = (List) websites.get(contactId);
                                if (existing == null) {
                                    ArrayList created = new ArrayList<>();
                                    created.add(website);
                                    websites.put(contactId, created);
                                    continue;
                                }
                                existing.add(website);
                            }
                            dataCursor.close();
                        }
                    } else {
                        websites = new SparseArray<>();
                    }
                    SparseArray notes;
                    // readSingleValues gives the notes, nickname and SIP MIME types one value per
                    // contact id. The setter chain below casts those values to String.
                    if (fields.contains(ContactField.NOTES)) {
                        notes = query.readSingleValues("vnd.android.cursor.item/note");
                    } else {
                        notes = new SparseArray<>();
                    }
                    SparseArray nickNames;
                    if (fields.contains(ContactField.NICKNAME)) {
                        nickNames = query.readSingleValues("vnd.android.cursor.item/nickname");
                    } else {
                        nickNames = new SparseArray<>();
                    }
                    SparseArray sipAddresses;
                    if (fields.contains(ContactField.SIP)) {
                        sipAddresses = query.readSingleValues("vnd.android.cursor.item/sip_address");
                    } else {
                        sipAddresses = new SparseArray<>();
                    }
                    SparseArray organizations;
                    // In organization rows, data1 is the company and data4 the title.
                    // SparseArray.put replaces any earlier entry, so when a contact has several
                    // organization rows the last one read is kept; for name rows below, the first
                    // one wins instead.
                    if (fields.contains(ContactField.ORGANIZATION)) {
                        organizations = new SparseArray<>();
                        Cursor dataCursor = query.queryData("vnd.android.cursor.item/organization",
                                new String[]{"contact_id", "data1", "data4"});
                        if (dataCursor != null) {
                            while (dataCursor.moveToNext()) {
                                int contactId = dataCursor.getInt(dataCursor.getColumnIndex("contact_id"));
                                String company = dataCursor.getString(dataCursor.getColumnIndex("data1"));
                                String title = dataCursor.getString(dataCursor.getColumnIndex("data4"));
                                Organization organization = new Organization();
                                // A null column leaves that Organization field at whatever value a
                                // new Organization starts with.
                                if (company != null) {
                                    organization.company = company;
                                }
                                if (title != null) {
                                    organization.title = title;
                                }
                                organizations.put(contactId, organization);
                            }
                            dataCursor.close();
                        }
                    } else {
                        organizations = new SparseArray<>();
                    }
                    SparseArray names;
                    // Structured-name columns are data1 display name, data2 given, data3 family,
                    // data4 prefix, data5 middle and data6 suffix. data7 to data9 hold the
                    // phonetic given, middle and family names. Columns are looked up by name, so
                    // their order in the projection does not matter.
                    if (fields.contains(ContactField.NAME_DATA)) {
                        Cursor dataCursor = query.queryData("vnd.android.cursor.item/name",
                                new String[]{"contact_id", "data1", "data2", "data8", "data9", "data3", "data4",
                                        "data5", "data6", "data7"});
                        names = new SparseArray<>();
                        if (dataCursor != null) {
                            while (dataCursor.moveToNext()) {
                                int contactId = dataCursor.getInt(dataCursor.getColumnIndex("contact_id"));
                                // Only the first name row of each contact is kept.
                                if (names.get(contactId) == null) {
                                    NameData nameData = new NameData();
                                    String displayName = dataCursor.getString(dataCursor.getColumnIndex("data1"));
                                    if (displayName != null) {
                                        nameData.displayName = displayName;
                                    }
                                    String givenName = dataCursor.getString(dataCursor.getColumnIndex("data2"));
                                    if (givenName != null) {
                                        nameData.givenName = givenName;
                                    }
                                    String familyName = dataCursor.getString(dataCursor.getColumnIndex("data3"));
                                    if (familyName != null) {
                                        nameData.familyName = familyName;
                                    }
                                    String prefix = dataCursor.getString(dataCursor.getColumnIndex("data4"));
                                    if (prefix != null) {
                                        nameData.prefix = prefix;
                                    }
                                    String middleName = dataCursor.getString(dataCursor.getColumnIndex("data5"));
                                    if (middleName != null) {
                                        nameData.middleName = middleName;
                                    }
                                    String suffix = dataCursor.getString(dataCursor.getColumnIndex("data6"));
                                    if (suffix != null) {
                                        nameData.suffix = suffix;
                                    }
                                    String phoneticGivenName = dataCursor.getString(dataCursor.getColumnIndex("data7"));
                                    if (phoneticGivenName != null) {
                                        nameData.phoneticGivenName = phoneticGivenName;
                                    }
                                    String phoneticMiddleName = dataCursor.getString(dataCursor.getColumnIndex("data8"));
                                    if (phoneticMiddleName != null) {
                                        nameData.phoneticMiddleName = phoneticMiddleName;
                                    }
                                    String phoneticFamilyName = dataCursor.getString(dataCursor.getColumnIndex("data9"));
                                    if (phoneticFamilyName != null) {
                                        nameData.phoneticFamilyName = phoneticFamilyName;
                                    }
                                    names.put(contactId, nameData);
                                }
                            }
                            dataCursor.close();
                        }
                    } else {
                        names = new SparseArray<>();
                    }
                    SparseArray groups;
                    // Groups need two reads. First the Groups table maps each group row id to a
                    // ContactGroup. Then each group_membership row, whose data1 holds a group row
                    // id, appends that group to the contact's list.
                    if (fields.contains(ContactField.GROUPS)) {
                        groups = new SparseArray<>();
                        SparseArray groupsById = new SparseArray<>();
                        Cursor groupCursor = query.resolver
                                .query(ContactsContract.Groups.CONTENT_URI, new String[]{"_id", "title"}, null,
                                        null, null);
                        if (groupCursor != null) {
                            while (groupCursor.moveToNext()) {
                                int groupId = groupCursor.getInt(groupCursor.getColumnIndex("_id"));
                                String title = groupCursor.getString(groupCursor.getColumnIndex("title"));
                                ContactGroup group = new ContactGroup();
                                // The title starts empty, so a group whose title column is null
                                // still gets a non-null string.
                                group.title = "";
                                group.id = groupId;
                                if (title != null) {
                                    group.title = title;
                                }
                                groupsById.put(groupId, group);
                            }
                            groupCursor.close();
                        }
                        Cursor membershipCursor = query.queryData("vnd.android.cursor.item/group_membership",
                                new String[]{"contact_id", "data1"});
                        if (membershipCursor != null) {
                            while (membershipCursor.moveToNext()) {
                                int contactId = membershipCursor.getInt(membershipCursor.getColumnIndex("contact_id"));
                                int groupId = membershipCursor.getInt(membershipCursor.getColumnIndex("data1"));
                                List existing = (List) groups.get(contactId);
                                if (existing == null) {
                                    ArrayList created = new ArrayList<>();
                                    // groupsById.get returns null for an id absent from the Groups
                                    // cursor, and in that case a null element is added to the
                                    // contact's list.
                                    created.add(groupsById.get(groupId));
                                    groups.put(contactId, created);
                                    continue;
                                }
                                existing.add(groupsById.get(groupId));
                            }
                            membershipCursor.close();
                        }
                    } else {
                        groups = new SparseArray<>();
                    }
                    // Walks contacts in sorted order and builds one model per row from the cursor
                    // columns and the category maps filled above.
                    while (contactsCursor.moveToNext()) {
                        int contactId = contactsCursor.getInt(contactsCursor.getColumnIndex("_id"));
                        long lastUpdated = contactsCursor.getLong(
                                contactsCursor.getColumnIndex("contact_last_updated_timestamp"));
                        String photo = contactsCursor.getString(contactsCursor.getColumnIndex("photo_uri"));
                        String lookupKey = contactsCursor.getString(contactsCursor.getColumnIndex("lookup"));
                        // starred is stored as an integer. Only 1 counts as favourite, so 0 gives
                        // false.
                        boolean favorite = contactsCursor.getInt(contactsCursor.getColumnIndex("starred")) == 1;
                        // A missing photo becomes Uri.EMPTY rather than null, so setPhotoUri is
                        // always given a Uri object.
                        Uri photoUri = photo == null ? Uri.EMPTY : Uri.parse(photo);
                        Class modelClass = query.modelClass;
                        Contact created;
                        // Without a model class, a plain Contact is used.
                        if (modelClass == null) {
                            created = new Contact();
                        } else {
                            try {
                                // Passing null to getConstructor and newInstance acts as a call
                                // with no arguments, so the no-argument constructor of modelClass
                                // is used.
                                created = (Contact) modelClass.getConstructor(null).newInstance(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                                created = null;
                            }
                        }
                        // Each setter returns the contact, so the calls chain. A category with no
                        // rows for this id passes null from SparseArray.get. The composite name
                        // comes from the display_name column of the contacts cursor, separate from
                        // the structured name data.
                        Contact contact = created.setContactId(contactId).setLookupKey(lookupKey)
                                .setLastModificationDate(lastUpdated)
                                .setPhoneList((List) phones.get(contactId))
                                .setAddressesList((List) addresses.get(contactId))
                                .setEmailList((List) emails.get(contactId))
                                .setWebsitesList((List) websites.get(contactId))
                                .setNote((String) notes.get(contactId))
                                .setImAddressesList((List) imAddresses.get(contactId))
                                .setRelationsList((List) relations.get(contactId))
                                .setSpecialDatesList((List) specialDates.get(contactId))
                                .setNickName((String) nickNames.get(contactId))
                                .setOrganization((Organization) organizations.get(contactId))
                                .setSipAddress((String) sipAddresses.get(contactId))
                                .setNameData((NameData) names.get(contactId))
                                .setPhotoUri(photoUri).setFavorite(favorite)
                                .setGroupList((List) groups.get(contactId))
                                .setCompositeName(contactsCursor.getString(contactsCursor.getColumnIndex("display_name")));
                        // The same object goes into both the id map and the ordered list. Account
                        // details set in the raw-contact pass therefore show up in the returned
                        // list.
                        contactsById.put(contactId, contact);
                        contacts.add(contact);
                    }
                    contactsCursor.close();
                    // A raw-contact row whose contact_id matches no contact read above is skipped.
                    // A matching row sets that contact's account name and type.
                    while (rawContactsCursor.moveToNext()) {
                        Contact contact = (Contact) contactsById.get(
                                rawContactsCursor.getInt(rawContactsCursor.getColumnIndex("contact_id")));
                        // When several raw contacts share a contact_id, each matching row calls
                        // both setters again, in cursor order.
                        if (contact != null) {
                            String accountType = rawContactsCursor.getString(
                                    rawContactsCursor.getColumnIndex("account_type"));
                            contact.setAccountName(rawContactsCursor.getString(
                                    rawContactsCursor.getColumnIndex("account_name"))).setAccountType(accountType);
                        }
                    }
                    rawContactsCursor.close();
                }
                // The filter list is never filled, so this loop does not run.
                int filterCount = filters.size();
                int index = 0;
                while (index < filterCount) {
                    Object filter = filters.get(index);
                    index++;
                    if (filter != null) {
                        throw new ClassCastException();
                    }
                    Iterator iterator = contacts.iterator();
                    if (iterator.hasNext()) {
                        Contact contact = (Contact) iterator.next();
                        throw null;
                    }
                }
                // Returns the models in contacts-cursor order. The list is empty when the contacts
                // cursor was null or held no rows.
                return contacts;
            }
            default: {
                // Every task type other than 0 lands here.
                // The WebView reply-proxy role this class also had is used by no screen here.
                return null;
            }
        }
    }
}
