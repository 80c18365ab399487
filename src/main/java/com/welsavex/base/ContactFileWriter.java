/*
 * Streams contacts to a file or to any output stream. Each item is cast to VCard and written as
 * one card: name, then the numbers from getNumbers, emails, organization, note and addresses, each
 * line ending in CRLF.
 */
package com.welsavex.base;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes contacts as vCard 3.0 text (UTF-8): the name prefix goes in front of each name and, with
 * insertPlus, a + in front of each number that lacks one.
 */
public abstract class ContactFileWriter {

    public static void writeVcard(File file, List contacts, String prefix, boolean insertPlus) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // The file variant closes its stream; the stream variant only flushes and leaves the
            // caller's stream open.
            writeVcard(out, contacts, prefix, insertPlus);
        }
    }

    public static void writeVcard(OutputStream out, List contacts, String prefix, boolean insertPlus) throws IOException {
        Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
        for (Object item : contacts) {
            VCard card = (VCard) item;
            // A null prefix or name counts as empty, so prefix Dr. and name Ann give Dr. Ann in
            // both FN and N.
            String name = (TextUtils.isEmpty(prefix) ? "" : prefix) + (card.name == null ? "" : card.name);
            writer.write("BEGIN:VCARD\r\nVERSION:3.0\r\n");
            writer.write("FN:" + escape(name) + "\r\n");
            // The whole name goes into the first part of N, with the other four parts empty.
            writer.write("N:" + escape(name) + ";;;;\r\n");
            for (String number : card.getNumbers(insertPlus)) {
                writer.write("TEL;TYPE=CELL:" + escape(number) + "\r\n");
            }
            if (card.emails != null) {
                for (String email : card.emails) {
                    writer.write("EMAIL;TYPE=INTERNET:" + escape(email) + "\r\n");
                }
            }
            if (!TextUtils.isEmpty(card.organization)) {
                writer.write("ORG:" + escape(card.organization) + "\r\n");
            }
            if (!TextUtils.isEmpty(card.note)) {
                writer.write("NOTE:" + escape(card.note) + "\r\n");
            }
            if (card.addresses != null) {
                for (String address : card.addresses) {
                    // Each address becomes the street part of ADR, with the other parts empty.
                    writer.write("ADR:;;" + escape(address) + ";;;;\r\n");
                }
            }
            writer.write("END:VCARD\r\n");
        }
        writer.flush();
    }

    /**
     * Escapes backslash, comma, semicolon and line breaks as vCard 3.0 asks.
     */
    public static String escape(String value) {
        // Backslash is escaped first so the escapes added later are not doubled, and CRLF is
        // replaced before a lone LF so one break gives one \n; for example, a;b becomes a\;b.
        return value.replace("\\", "\\\\").replace(",", "\\,").replace(";", "\\;")
                .replace("\r\n", "\\n").replace("\n", "\\n");
    }
}
