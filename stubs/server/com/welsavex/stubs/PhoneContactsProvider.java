package com.welsavex.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * Stands in for the phone's contacts provider (authority com.android.contacts), which Robolectric
 * does not have. It keeps the contacts, raw_contacts, data and groups tables in an in-memory
 * SQLite database with the column names of ContactsContract, answers query and insert on
 * content://com.android.contacts/TABLE, and is registered with Robolectric so that the app's
 * ContentResolver reaches it. Used by the tests and the start command.
 */
public class PhoneContactsProvider extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers an empty provider for the current Robolectric run. */
    public static PhoneContactsProvider install() {
        return Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
    }

    /** Registers the provider with two sample contacts, for the start command. */
    public static PhoneContactsProvider installSample() {
        PhoneContactsProvider p = install();
        p.addContact("Alice Smith", new String[]{"+1 555 0100", "+1 555 0101"}, new String[]{"alice@example.com"}, "Acme", "Engineer");
        p.addContact("Bob Jones", new String[]{"555 0200"}, new String[0], null, null);
        return p;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, lookup TEXT, photo_uri TEXT,"
                + " starred INTEGER DEFAULT 0, contact_last_updated_timestamp INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER, account_name TEXT, account_type TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, mimetype TEXT, data1, data2, data3,"
                + " data4, data5, data6, data7, data8, data9)");
        db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY, title TEXT)");
        return true;
    }

    /** Adds one contact with its name, numbers, emails and organization rows; returns its id. */
    public long addContact(String name, String[] phones, String[] emails, String company, String title) {
        ContentValues contact = new ContentValues();
        contact.put("display_name", name);
        contact.put("lookup", name);
        long id = db.insert("contacts", null, contact);
        ContentValues raw = new ContentValues();
        raw.put("contact_id", id);
        raw.put("account_name", "local");
        raw.put("account_type", "local");
        db.insert("raw_contacts", null, raw);
        addData(id, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, name, null);
        for (String phone : phones) addData(id, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, phone, null);
        for (String email : emails) addData(id, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, email, null);
        if (company != null) addData(id, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, company, title);
        return id;
    }

    private void addData(long contactId, String mimeType, String data1, String data4) {
        ContentValues values = new ContentValues();
        values.put("contact_id", contactId);
        values.put("mimetype", mimeType);
        values.put("data1", data1);
        values.put("data2", 2);
        values.put("data4", data4);
        db.insert("data", null, values);
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserting a raw contact here creates no aggregate contacts row, unlike the system
        // provider.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every Uri, while the system provider returns each table's MIME type.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }
}
