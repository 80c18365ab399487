/*
 * Reads a format string from a raw record and classifies it as a date pattern, a number mask or
 * neither. The parsing constructor decodes a mode code and the text from the record bytes, and
 * getData writes both back out with the Unicode flag set. The parsing constructor and setMode mark
 * the record resolved, which makes equals also compare the pattern flags.
 */
package com.welsavex.base;

import java.text.Format;

public class EncodedText extends RecordBase implements ModeController {
    /**
     * A token matches in lower case or all upper case, so "DD" counts as well as "dd".
     */
    public static final String[] DATE_TOKENS;
    public static final FormatVersion ATTR_NORMAL;
    public static final FormatVersion ATTR_SPECIAL;
    public byte[] bytes;
    public Format format;
    public String text;
    public int code;
    /**
     * resolved stays false after the template constructor and becomes true once bytes are parsed
     * or setMode runs.
     */
    public boolean hasDateToken, hasMaskToken, resolved;

    public EncodedText(RecordTemplate textObject) {
        super(textObject);
    }

    public EncodedText(RawRecord record, ReadSettings settings, FormatVersion version) {
        super(record);

        final byte[] bytesData = record.getBytes();
        code = ByteUtils.readShort(bytesData[0], bytesData[1]);
        resolved = true;
        // The version is compared by reference, so only the ATTR_NORMAL instance selects this
        // layout: char count at bytes 2-3, a flag at byte 4 (0 means compressed, anything else
        // Unicode) and text from byte 5. Other versions use a one-byte length at byte 2 and raw
        // text from byte 3.
        if (version == ATTR_NORMAL) {
            final int charCount = ByteUtils.readShort(bytesData[2], bytesData[3]);
            if (bytesData[4] == 0) {
                text = StringCodec.decodeCompressed(bytesData, charCount, 5, settings);
            } else {
                text = StringCodec.decodeUnicode(bytesData, charCount, 5);
            }
        } else {
            final int length = bytesData[2];
            byte[] newData = new byte[length];
            System.arraycopy(bytesData, 3, newData, 0, length);
            text = new String(newData);
        }
        hasDateToken = false;
        hasMaskToken = false;
        // For example "yyyy-mm-dd" contains "yy" and counts as a date pattern, while "#,##0.00"
        // contains no token and is flagged as a mask below.
        for (int i3 = 0; i3 < DATE_TOKENS.length; i3++) {
            String token = DATE_TOKENS[i3];
            if ((text.indexOf(token) == -1 && text.indexOf(token.toUpperCase()) == -1)) continue;
            hasDateToken = true;
            break;
        }
        // '#' or '0' in a non-date pattern marks a number mask.
        if (!hasDateToken && (text.indexOf('#') != -1 || text.indexOf('0') != -1)) {
            hasMaskToken = true;
        }
    }

    public static String replaceAll(String s, String s2, String s3) {
        for (int fromIndex = s.indexOf(s2); fromIndex != -1; fromIndex = s.indexOf(s2, fromIndex + s3.length())) {
            // Each pass searches on after the inserted text. For example, replaceAll("a-b-c", "-",
            // "/") gives "a/b/c".
            s = new StringBuffer(s.substring(0, fromIndex)).append(s3).append(s.substring(s2.length() + fromIndex)).toString();
        }
        return s;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof EncodedText) {
            final EncodedText that = (EncodedText) other;
            // Unresolved records compare on text alone, while two resolved records must also match
            // on both flags. hashCode uses only the text, so equal records hash alike.
            if (!resolved || !that.resolved) {
                return text.equals(that.text);
            }
            return hasDateToken == that.hasDateToken && hasMaskToken == that.hasMaskToken && text.equals(that.text);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return text.hashCode();
    }

    @Override
    public final void setMode(int code) {
        this.code = code;
        resolved = true;
    }

    @Override
    public final int getMode() {
        return code;
    }

    @Override
    public final boolean isPaused() {
        return resolved;
    }

    @Override
    public final byte[] getData() {
        // The layout is 5 header bytes plus 2 per char, so "abc" gives 11 bytes. Flag byte 1
        // selects the Unicode branch when the bytes are parsed again, and the array also stays in
        // the bytes field.
        bytes = new byte[5 + text.length() * 2];
        ByteUtils.writeShort(bytes, code, 0);
        int n = text.length();
        ByteUtils.writeShort(bytes, n, 2);
        byte bytesData[] = this.bytes;
        int stringStartPosition = 4;
        bytesData[stringStartPosition++] = 0x1;
        StringCodec.encodeUnicode(text, bytesData, stringStartPosition);
        return bytes;
    }

    static {
        // This initialisation runs before the token list and version constants are assigned.
        RecordLogger.init();
        DATE_TOKENS = new String[]{"dd", "mm", "yy", "hh", "ss", "m/", "/d"};
        ATTR_NORMAL = new FormatVersion(22);
        ATTR_SPECIAL = new FormatVersion(22);
    }
}
