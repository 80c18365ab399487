/*
 * Parses vCard text in two passes. The first pass joins continuation lines into logical lines. The
 * second walks those lines as a state machine: BEGIN:VCARD opens a fresh ContactRecord, property
 * lines fill it, and END closes it, keeping it only when it is non-empty. Each value is first
 * decoded by decode() from its parameters, then split or unescaped through ListEscaper and trimmed
 * in add() or join(). Unknown properties and lines outside a card are skipped.
 */
package com.welsavex.base;

import android.text.TextUtils;

import com.welsavex.vcard.main.exception.ParseException;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads vCard 2.1/3.0/4.0 text into ContactRecords: FN (else N) as the name, TEL, EMAIL, ORG,
 * TITLE and ADR. Values are split and unescaped with ListEscaper; QUOTED-PRINTABLE values are
 * decoded in their CHARSET. Text without any BEGIN:VCARD fails with ParseException(4).
 */
public final class VCardReader {
    public static List<ContactRecord> read(String text) throws UnsupportedEncodingException {
        // Folded lines (a leading space or tab) and quoted-printable soft breaks ("=" at the end)
        // continue the line before.
        String[] raw = text.replace("\r\n", "\n").replace('\r', '\n').split("\n");
        ArrayList<String> lines = new ArrayList<>();
        for (String line : raw) {
            int last = lines.size() - 1;
            // A continuation line loses exactly one leading whitespace character. A folded line
            // with no line before it is kept as a line of its own.
            if (last >= 0 && (line.startsWith(" ") || line.startsWith("\t"))) {
                lines.set(last, lines.get(last) + line.substring(1));
            } else if (last >= 0 && lines.get(last).endsWith("=") && lines.get(last).toUpperCase(Locale.US).contains("QUOTED-PRINTABLE")) {
                String prev = lines.get(last);
                lines.set(last, prev.substring(0, prev.length() - 1) + line);
            } else {
                lines.add(line);
            }
        }
        ArrayList<ContactRecord> records = new ArrayList<>();
        ContactRecord record = null;
        boolean found = false;
        for (String line : lines) {
            int colon = line.indexOf(':');
            // A line with no colon, or one that starts with a colon, has no property name and is
            // skipped.
            if (colon <= 0) continue;
            String[] params = line.substring(0, colon).split(";");
            // A group prefix before a dot is dropped, so "item1.TEL" becomes "TEL". With no dot,
            // indexOf gives -1 and the whole name is kept.
            String name = params[0].substring(params[0].indexOf('.') + 1).toUpperCase(Locale.US);
            String value = line.substring(colon + 1);
            // found records only that some card began. A file whose cards are all empty therefore
            // returns an empty list rather than throwing.
            if (name.equals("BEGIN") && value.trim().equalsIgnoreCase("VCARD")) {
                found = true;
                record = new ContactRecord();
                continue;
            }
            // Properties before the first BEGIN or after an END have no open record and are
            // ignored, and so is a stray END.
            if (record == null) continue;
            if (name.equals("END")) {
                if (!record.isEmpty()) records.add(record);
                record = null;
                continue;
            }
            value = decode(params, value);
            switch (name) {
                case "FN":
                    // A later FN overwrites an earlier name, including one taken from N.
                    if (!TextUtils.isEmpty(value.trim())) record.setName(ListEscaper.unescape(value).trim());
                    break;
                case "N":
                    // N only fills the name while nothing has set it. "N:Doe;John;;;" gives "John
                    // Doe" and "N:Doe" gives "Doe".
                    if (TextUtils.isEmpty(record.name)) {
                        // family;given;middle;prefix;suffix
                        List<String> parts = ListEscaper.split(';', -1, value);
                        String given = parts.size() > 1 ? parts.get(1) : "";
                        String full = (given + " " + parts.get(0)).trim();
                        if (!full.isEmpty()) record.setName(full);
                    }
                    break;
                case "TEL":
                    // The list is created on first use, so a card without TEL keeps phoneNumbers
                    // null; empty values after trimming are not added.
                    add(record.phoneNumbers == null ? record.phoneNumbers = new ArrayList<>() : record.phoneNumbers, value);
                    break;
                case "EMAIL":
                    add(record.emails == null ? record.emails = new ArrayList<>() : record.emails, value);
                    break;
                case "ORG":
                    // Non-blank ORG components are joined by single spaces, so "Acme;;Sales" gives
                    // "Acme Sales". A later ORG replaces the earlier one.
                    record.setOrganization(join(ListEscaper.split(';', -1, value)));
                    break;
                case "TITLE":
                    // TITLE is stored as the note, and the last TITLE in a card wins.
                    record.setNote(ListEscaper.unescape(value).trim());
                    break;
                case "ADR":
                    // Each ADR becomes one address with its empty parts skipped, so ";;Main
                    // St;Town;;123;" gives "Main St Town 123".
                    add(record.addresses == null ? record.addresses = new ArrayList<>() : record.addresses,
                            join(ListEscaper.split(';', -1, value)));
                    break;
            }
        }
        if (!found) throw new ParseException(4);
        return records;
    }

    private static void add(List<String> list, String value) {
        String text = ListEscaper.unescape(value).trim();
        if (!text.isEmpty()) list.add(text);
    }

    /**
     * Every part is trimmed, and blank parts add neither text nor a separator.
     */
    private static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part.trim().isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(part.trim());
        }
        return sb.toString();
    }

    /**
     * The charset defaults to UTF-8. Parameter names are matched in any case, and both the bare
     * QUOTED-PRINTABLE flag and ENCODING=QUOTED-PRINTABLE turn decoding on.
     */
    private static String decode(String[] params, String value) throws UnsupportedEncodingException {
        String charset = "UTF-8";
        boolean quoted = false;
        for (String param : params) {
            String upper = param.toUpperCase(Locale.US);
            // The charset value is kept as written. A name Java does not know makes toString throw
            // UnsupportedEncodingException, which read() passes on.
            if (upper.startsWith("CHARSET=")) charset = param.substring(8);
            if (upper.equals("QUOTED-PRINTABLE") || upper.equals("ENCODING=QUOTED-PRINTABLE")) quoted = true;
        }
        if (!quoted) return value;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // "=41" becomes the single byte 0x41. An "=" not followed by two hex digits is written
            // as a plain character.
            if (c == '=' && i + 2 < value.length() && isHex(value.charAt(i + 1)) && isHex(value.charAt(i + 2))) {
                out.write(Integer.parseInt(value.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                // ByteArrayOutputStream.write keeps only the low 8 bits, so characters outside the
                // escapes come through unchanged only when they fit in one byte.
                out.write(c);
            }
        }
        return out.toString(charset);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) != -1;
    }
}
