/*
 * Collects the app's static helpers and an abstract base whose subclasses supply a map. The
 * helpers read contact lists from CSV text and jxl spreadsheets into ContactRecord objects, keep
 * counters and payloads in the offline_signal tables of an SQLite database, find the current
 * process name, choose a Custom Tabs package, and do small string, char and byte work. Contact
 * import runs from parseCsv or parseExcel through hasSingleHeader. That choice leads either to the
 * single-column readers, where one name is shared by many phone numbers, or to the header-matched
 * readers, which map columns through CellHeaderMatcher and fill each record with applyField. Parse
 * problems surface as ParseException with a numeric code. Static state is the customTabsPackage
 * cache plus two separator arrays. In mode 14, toString Base64-encodes the serialized toMap()
 * result, which is the form decodeMap reads back.
 */
package com.welsavex.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.welsavex.vcard.main.exception.ParseException;
import com.welsavex.vcard.main.handler.CellHeaderMatcher;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.blankj.utilcode.util.ConvertUtils;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

/**
 * A subclass picks a mode through the constructor and supplies toMap; the static helpers need no
 * instance.
 */
public abstract class ByteCodec {
    /**
     * Cache for getCustomTabsPackage: a non-null value is returned at once, while null makes the
     * lookup run again on the next call; being public and static, any write changes what later
     * calls return.
     */
    public static String customTabsPackage;
    /**
     * Candidate CSV column separators, tried in this order; the first one found anywhere in the
     * trimmed header is used for every line, so a header holding both a comma and a tab splits on
     * the comma.
     */
    public static final String[] columnSeparators = new String[]{",", "\t", "，", " ", "　"};
    /**
     * Separators for multi-value cells, tried in order; the first whose split yields more than one
     * part wins, and if none does, the single part from the last split, the whole value, is used.
     */
    public static final String[] listSeparators = new String[]{",", "，", "\n", "/"};
    /**
     * Set once in the constructor; toString reads it, and only the value 14 changes its output.
     */
    public final int mode;

    public ByteCodec(int mode) {
        this.mode = mode;
    }

    /**
     * Returns a cursor over the value column of offline_signal_statistics for one counter: code 0
     * maps to failed_requests, 1 to total_requests, 2 to last_successful_request_time and any
     * other int, negatives included, to completed_requests; the caller must close the cursor.
     */
    public static Cursor queryStatistic(SQLiteDatabase database, int statistic) {
        String[] columns = new String[]{"value"};
        String statisticName;
        if (statistic == 0) {
            statisticName = "failed_requests";
        } else if (statistic == 1) {
            statisticName = "total_requests";
        } else if (statistic != 2) {
            statisticName = "completed_requests";
        } else {
            statisticName = "last_successful_request_time";
        }

        return database.query("offline_signal_statistics", columns, "statistic_name = ?", new String[]{statisticName}, null, null, null);
    }

    /**
     * Sets the named row's value to 0; when no row has that name, the update changes nothing and
     * creates no row, so the row must already exist, for example from insertStatistic.
     */
    public static void resetStatistic(SQLiteDatabase database, String statisticName) {
        ContentValues values = new ContentValues();
        values.put("value", 0);
        database.update("offline_signal_statistics", values, "statistic_name = ?", new String[]{statisticName});
    }

    /**
     * Adds a row for the name with value 0, without first checking whether one exists.
     */
    public static void insertStatistic(SQLiteDatabase database, String statisticName) {
        ContentValues values = new ContentValues();
        values.put("statistic_name", statisticName);
        values.put("value", 0);
        database.insert("offline_signal_statistics", null, values);
    }

    /**
     * Both upper- and lower-case forms are compared because some characters map between cases only
     * one way; for example 'a' and 'A' both upper-case to 'A' and match at the first check after
     * the fold.
     */
    public static final boolean charEquals(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperFirst = Character.toUpperCase(first);
        char upperSecond = Character.toUpperCase(second);
        return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond);
    }

    // Stores a single cell value into the contact field selected by the column type.
    public static void applyField(ContactRecord contact, int fieldType, String value) {
        // A null or empty value leaves the contact untouched, so a blank cell never clears a field
        // set by an earlier column. Codes handled are 0 name, 1 phones, 2 emails, 3 organization,
        // 4 note and 6 addresses; any other code, including 5 and -1, is ignored.
        if (!TextUtils.isEmpty(value)) {
            if (fieldType == 0) {
                contact.setName(value.trim());
                return;
            }
            String[] parts = null;
            if (fieldType == 1) {
                // Example: "123/456" does not split on the comma, full-width comma or newline,
                // then "/" gives ["123", "456"], so two numbers are stored.
                for (int i = 0; i < listSeparators.length; i++) {
                    parts = value.split(listSeparators[i]);
                    if (parts.length > 1) {
                        break;
                    }
                }
                ArrayList list = new ArrayList<>(parts.length);
                for (String part : parts) {
                    // No-break spaces and replacement characters are stripped before the check,
                    // but the part is not trimmed, so leading or trailing plain spaces, which
                    // isNotPhoneNumber allows, stay in the stored number.
                    String cleaned = part.replaceAll("\u00a0", "").replaceAll("\ufffd", "");
                    // Parts holding any disallowed character are dropped; if every part is
                    // dropped, an empty list is still passed to setPhoneNumbers.
                    if (!isNotPhoneNumber(cleaned)) {
                        list.add(cleaned);
                    }
                }
                contact.setPhoneNumbers(list);
                return;
            }
            if (fieldType == 2) {
                for (int i = 0; i < listSeparators.length; i++) {
                    parts = value.split(listSeparators[i]);
                    if (parts.length > 1) {
                        break;
                    }
                }
                // Email parts are only trimmed and checked for emptiness; no address format is
                // checked.
                ArrayList list = new ArrayList<>(parts.length);
                for (String part : parts) {
                    if (!TextUtils.isEmpty(part)) {
                        list.add(part.trim());
                    }
                }
                contact.setEmails(list);
                return;
            }
            if (fieldType == 3) {
                contact.setOrganization(value.trim());
                return;
            }
            if (fieldType == 4) {
                contact.setNote(value.trim());
                return;
            }
            // Addresses follow the same split-and-trim rule as emails, so one address written as
            // "12 Main St, Town" is stored as two entries.
            if (fieldType == 6) {
                for (int i = 0; i < listSeparators.length; i++) {
                    parts = value.split(listSeparators[i]);
                    if (parts.length > 1) {
                        break;
                    }
                }
                ArrayList list = new ArrayList<>(parts.length);
                for (String part : parts) {
                    if (!TextUtils.isEmpty(part)) {
                        list.add(part.trim());
                    }
                }
                contact.setAddresses(list);
            }
        }
    }

    /**
     * Tries /proc/<pid>/cmdline, then the ActivityManager list of running processes, then
     * reflection on framework objects; each step runs only when the one before produced an empty
     * string, and "" is returned when all three fail.
     */
    public static String currentProcessName() {
        String processAlias = "";
        String cmdline;
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            BufferedReader reader = new BufferedReader(new FileReader(file));
            // cmdline is NUL padded; trim removes NUL because it strips every char at or below
            // U+0020. The reader is closed first; a null line then throws inside the try, so
            // cmdline becomes "".
            String line = reader.readLine();
            reader.close();
            cmdline = line.trim();
        } catch (Exception e) {
            e.printStackTrace();
            cmdline = "";
        }

        if (!TextUtils.isEmpty(cmdline)) {
            return cmdline;
        }

        String processName = "";
        try {
            ActivityManager activityManager = (ActivityManager) AppContext.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                if (runningAppProcesses != null && runningAppProcesses.size() != 0) {
                    int myPid = android.os.Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                        // Matches on the pid from android.os.Process.myPid(); the loop stops at
                        // the first entry with that pid and a non-null name.
                        if (info.pid == myPid && info.processName != null) {
                            processName = info.processName;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // fall back to reflection below
        }

        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        // Reads internal fields of the application object and calls getProcessName on the activity
        // thread; a missing field or method throws, is printed, and leaves processAlias as "".
        try {
            Application application = AppContext.getApplication();
            Field loadedApkField = application.getClass().getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(application);
            Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
            activityThreadField.setAccessible(true);
            Object activityThread = activityThreadField.get(loadedApk);
            processAlias = (String) activityThread.getClass().getDeclaredMethod("getProcessName").invoke(activityThread);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return processAlias;
    }

    /**
     * Writes the IEEE 754 bits of value into eight bytes from offset, least significant byte
     * first. Example: 1.0 has bits 0x3FF0000000000000, so offset through offset+5 get 0x00,
     * offset+6 gets 0xF0 and offset+7 gets 0x3F. The array needs room up to offset+7.
     */
    public static void writeDouble(double value, byte[] bytes, int offset) {
        // doubleToLongBits maps every NaN to one canonical bit pattern, so NaNs with different
        // payloads are written identically.
        long bits = Double.doubleToLongBits(value);
        // Each mask keeps one byte before the shift, and the cast to byte keeps only the low eight
        // bits, so sign bits carried in by shifting the negative masks never reach the result.
        bytes[offset] = (byte)((int)(255L & bits));
        bytes[offset + 1] = (byte)((int)((65280L & bits) >> 8));
        bytes[offset + 2] = (byte)((int)((16711680L & bits) >> 16));
        bytes[offset + 3] = (byte)((int)((-16777216L & bits) >> 24));
        bytes[offset + 4] = (byte)((int)((1095216660480L & bits) >> 32));
        bytes[offset + 5] = (byte)((int)((280375465082880L & bits) >> 40));
        bytes[offset + 6] = (byte)((int)((71776119061217280L & bits) >> 48));
        bytes[offset + 7] = (byte)((int)((-72057594037927936L & bits) >> 56));
    }

    /**
     * Null, empty and all-whitespace text count as blank; Character.isWhitespace rejects the
     * no-break space U+00A0, so text made only of those is not blank.
     */
    public static boolean isBlank(CharSequence sequence) {
        if (sequence != null) {
            int length = sequence.length();
            if (length != 0) {
                for (int i = 0; i < length; i++) {
                    if (!Character.isWhitespace(sequence.charAt(i))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // True when the text is blank or contains a character that cannot appear in a phone number.
    public static boolean isNotPhoneNumber(String text) {
        // Null and blank text count as not a number, so callers drop empty cells with the same
        // check.
        if (isBlank(text)) {
            return true;
        }
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char ch = text.charAt(i);
            // Allowed characters are ASCII digits, + - space # * ( ) . ; / and capital N. Example:
            // "+1 (555) 010-99" passes, "12a" is rejected at 'a', and a tab is rejected because
            // only the plain space is allowed.
            if ((ch < '0' || ch > '9') && ch != '+' && ch != '-' && ch != ' ' && ch != '#'
                    && ch != '*' && ch != '(' && ch != ')' && ch != '.' && ch != ';'
                    && ch != '/' && ch != 'N') {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for content URIs whose authority is exactly "media"; null, other providers and
     * file URIs give false.
     */
    public static boolean isMediaUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    // True when the header row holds a single meaningful column.
    public static boolean hasSingleHeader(List header) {
        // Single-column means one non-blank entry, or a longer row whose second entry is blank:
        // ["Name", ""] gives true and ["Name", "Phone"] gives false. Entries must be
        // CharSequences, or the cast throws ClassCastException.
        if (header == null) {
            return false;
        }
        int size = header.size();
        if (size == 0) {
            return false;
        }
        // A lone blank header leaves no name to use, so parsing stops with ParseException code 4
        // rather than returning false.
        if (size == 1) {
            if (isBlank((CharSequence) header.get(0))) {
                throw new ParseException(4);
            }
            return true;
        }
        // Only the second entry is checked, so ["Name", "", "Phone"] still counts as
        // single-column.
        return isBlank((CharSequence) header.get(1));
    }

    /**
     * Wider than isWhitespace alone: isSpaceChar also accepts the no-break space U+00A0, which
     * isWhitespace rejects.
     */
    public static final boolean isWhitespaceOrSpace(char ch) {
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }

    /**
     * Cell (0,0) holds the one name given to every record, and column 0 of rows 1 to rows-1 holds
     * phone numbers; rows that isNotPhoneNumber rejects after cleaning are skipped, and a blank
     * name throws ParseException code 4.
     */
    public static ArrayList parseSingleColumnSheet(Sheet sheet, int rows) {
        String name = sheet.getCell(0, 0).getContents();
        if (isBlank(name)) {
            throw new ParseException(4);
        }
        ArrayList list = new ArrayList<>(rows);
        for (int row = 1; row < rows; row++) {
            if (sheet.getColumns() >= 1) {
                // Cleaned like the phone parts in applyField and likewise stored untrimmed.
                String phone = sheet.getCell(0, row).getContents().replaceAll("\u00a0", "").replaceAll("\ufffd", "");
                if (!isNotPhoneNumber(phone)) {
                    list.add(new ContactRecord(name, phone));
                }
            }
        }
        return list;
    }

    /**
     * The first element is removed from the caller's list and trimmed to become the shared name.
     * Example: header "Team" with lines "555-0100" and "555-0101,home" gives two records named
     * Team; the second line passes because the text before its first comma is a valid number, and
     * the whole trimmed line, comma part included, is stored as the phone.
     */
    public static ArrayList parseSingleColumnLines(ArrayList lines) {
        ArrayList contacts = new ArrayList<>(lines.size());
        String header = (String) lines.remove(0);
        if (isBlank(header)) {
            throw new ParseException(4);
        }
        String name = header.trim();
        int size = lines.size();
        int i = 0;
        while (i < size) {
            Object line = lines.get(i);
            i++;
            String phone = ((String) line).replaceAll("\u00a0", "").replaceAll("\ufffd", "");
            if (!isNotPhoneNumber(phone)) {
                contacts.add(new ContactRecord(name, phone.trim()));
                continue;
            }
            int commaIndex = phone.indexOf(",");
            if (commaIndex == -1 || isNotPhoneNumber(phone.substring(0, commaIndex))) {
                continue;
            }
            contacts.add(new ContactRecord(name, phone.trim()));
        }
        return contacts;
    }

    /**
     * CellHeaderMatcher.matchHeaders turns the first-row titles into one field code per column,
     * and each later row becomes a ContactRecord filled through applyField. The outer loop only
     * checks that some code is not -1; the rows are then parsed once and returned. Records whose
     * isEmpty is true are dropped, and if every code is -1, ParseException code 4 is thrown.
     */
    public static ArrayList parseSheetWithHeader(Sheet sheet, int rows) {
        int columns = sheet.getColumns();
        String[] headers = new String[columns];
        for (int column = 0; column < columns; column++) {
            headers[column] = sheet.getCell(column, 0).getContents();
        }
        int[] fieldTypes = CellHeaderMatcher.matchHeaders(headers);
        for (int fieldType : fieldTypes) {
            if (fieldType != -1) {
                ArrayList list = new ArrayList<>(rows);
                for (int row = 1; row < rows; row++) {
                    ContactRecord contact = new ContactRecord();
                    for (int column = 0; column < columns; column++) {
                        String value = sheet.getCell(column, row).getContents();
                        applyField(contact, fieldTypes[column], value);
                    }
                    if (!contact.isEmpty()) {
                        list.add(contact);
                    }
                }
                return list;
            }
        }
        throw new ParseException(4);
    }

    /**
     * Reads the whole stream into memory, decodes it with charsetName and keeps the non-empty
     * lines. The trimmed first line picks the separator. With no separator, or a header that
     * hasSingleHeader accepts, the lines go to parseSingleColumnLines; otherwise header titles
     * become field codes and each data line is split and applied. Example: header "Name,Phone"
     * selects "," and row "Ann,555-0100" fills the columns matchHeaders recognizes.
     */
    public static List parseCsv(InputStream stream, String charsetName) throws IOException {
        String separator = null;
        byte[] bytes;
        // A null stream ends in ParseException code 1; an unknown charset name makes the
        // InputStreamReader constructor throw UnsupportedEncodingException.
        if (stream == null) {
            bytes = null;
        } else {
            bytes = ConvertUtils.input2OutputStream(stream).toByteArray();
        }
        if (bytes == null) {
            throw new ParseException(1);
        }
        ArrayList lines = new ArrayList<>();
        try (ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes)) {
            InputStreamReader streamReader = new InputStreamReader(byteStream, charsetName);
            BufferedReader reader = new BufferedReader(streamReader);
            while (reader.ready()) {
                String line = reader.readLine();
                if (!TextUtils.isEmpty(line)) {
                    lines.add(line);
                }
            }
        }
        // A header alone, or no lines at all, returns an immutable empty list rather than
        // throwing.
        if (lines.size() < 2) {
            return Collections.EMPTY_LIST;
        }
        String header = ((String) lines.get(0)).trim();
        for (int i = 0; i < columnSeparators.length; i++) {
            String candidate = columnSeparators[i];
            if (header.lastIndexOf(candidate) != -1) {
                separator = candidate;
                break;
            }
        }
        if (separator == null) {
            return parseSingleColumnLines(lines);
        }
        // The header is split and tested again: "Name," splits to ["Name"] because split drops
        // trailing empty strings, which counts as a single column.
        if (hasSingleHeader(Arrays.asList(header.split(separator)))) {
            return parseSingleColumnLines(lines);
        }
        // Unlike the detection step, this header is split untrimmed, and removing it leaves only
        // data lines in the list.
        int[] fieldTypes = CellHeaderMatcher.matchHeaders(((String) lines.remove(0)).split(separator));
        for (int fieldType : fieldTypes) {
            if (fieldType != -1) {
                ArrayList contacts = new ArrayList<>(lines.size());
                int size = lines.size();
                int i = 0;
                while (i < size) {
                    Object item = lines.get(i);
                    i++;
                    String line = (String) item;
                    if (isBlank(line)) {
                        continue;
                    }
                    ContactRecord contact = new ContactRecord();
                    String[] values = line.split(separator);
                    // Short rows fill only their leading columns and values beyond the header
                    // count are ignored; a three-value row under a two-title header applies two
                    // values.
                    int count = Math.min(values.length, fieldTypes.length);
                    for (int column = 0; column < count; column++) {
                        applyField(contact, fieldTypes[column], values[column]);
                    }
                    if (!contact.isEmpty()) {
                        contacts.add(contact);
                    }
                }
                return contacts;
            }
        }
        throw new ParseException(4);
    }

    /**
     * Parses every sheet and joins their records; sheets with fewer than two rows or no columns
     * are skipped, and each other sheet's first row picks single-column or header-matched parsing
     * through hasSingleHeader.
     */
    public static ArrayList parseExcel(InputStream stream) {
        ArrayList list = new ArrayList<>();
        Workbook workbook = null;
        try {
            workbook = Workbook.getWorkbook(stream);
            for (Sheet sheet : workbook.getSheets()) {
                int rows = sheet.getRows();
                if (rows >= 2 && sheet.getColumns() != 0) {
                    int columns = sheet.getColumns();
                    ArrayList header = new ArrayList<>(columns);
                    for (int column = 0; column < columns; column++) {
                        header.add(sheet.getCell(column, 0).getContents());
                    }
                    if (hasSingleHeader(header)) {
                        list.addAll(parseSingleColumnSheet(sheet, rows));
                    } else {
                        list.addAll(parseSheetWithHeader(sheet, rows));
                    }
                }
            }
        } catch (IOException | BiffException e) {
            // Read errors are logged and records from sheets already parsed are kept; a
            // ParseException from a sheet is not caught and leaves the method once the finally
            // block has closed the workbook.
            AppLogger.log(e);
        } finally {
            // Release the workbook data and collect unless disabled by its settings
            if (workbook != null) {
                workbook.close();
            }
        }
        // An empty result, whether from skipped sheets or a read error, ends in ParseException
        // code 3.
        if (list.isEmpty()) {
            throw new ParseException(3);
        }
        return list;
    }

    /**
     * True for any string other than exactly "GET" or "HEAD"; the match is case-sensitive, so
     * "get" gives true, and null throws NullPointerException.
     */
    public static final boolean isNonSafeMethod(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    /**
     * Inserts a zero-change ValueAnimator at index 0, so the caller's list gains one element
     * before playTogether. Its duration is the largest start delay plus duration among the
     * children: 300 ms with a 100 ms delay and 250 ms with none give 400 ms.
     */
    public static void playTogetherWithDelay(AnimatorSet animatorSet, ArrayList list) {
        int listSize = list.size();
        long longestDuration = 0L;
        for (int i = 0; i < listSize; i++) {
            Animator animator = (Animator) list.get(i);
            long startDelay = animator.getStartDelay();
            longestDuration = Math.max(longestDuration, animator.getDuration() + startDelay);
        }

        // An empty animator keeps the set running as long as its longest child
        Animator placeholder = ValueAnimator.ofInt(0, 0);
        placeholder.setDuration(longestDuration);
        list.add(0, placeholder);
        animatorSet.playTogether(list);
    }

    /**
     * A candidate is any activity resolving an ACTION_VIEW https intent whose package also
     * resolves a service for the CustomTabsService action. With exactly one candidate, it is
     * chosen. With several, the default handler wins if it is a candidate and no resolved filter
     * has both data authorities and data paths; otherwise a fixed list of three package names is
     * tried in order. With no match, null is returned and not cached.
     */
    public static String getCustomTabsPackage(Context context) {
        String customTabsPackage;
        if ((customTabsPackage = ByteCodec.customTabsPackage) != null) {
            return customTabsPackage;
        }
        PackageManager packageManager = context.getPackageManager();
        Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com"));
        ResolveInfo defaultViewHandlerInfo = packageManager.resolveActivity(activityIntent, 0);
        String defaultViewHandlerPackageName;
        if (defaultViewHandlerInfo != null) {
            defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName;
        } else {
            defaultViewHandlerPackageName = null;
        }
        List<ResolveInfo> resolvedActivityList = packageManager.queryIntentActivities(activityIntent, 0);
        ArrayList<String> packageNamesSupportingCustomTabs = new ArrayList<String>();
        for (final ResolveInfo info : resolvedActivityList) {
            final Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                packageNamesSupportingCustomTabs.add(info.activityInfo.packageName);
            }
        }
        if (packageNamesSupportingCustomTabs.isEmpty()) {
            ByteCodec.customTabsPackage = null;
        }
        else if (packageNamesSupportingCustomTabs.size() == 1) {
            ByteCodec.customTabsPackage = packageNamesSupportingCustomTabs.get(0);
        }
        else {
            // An empty default, as when resolveActivity returns null, goes straight to the fixed
            // preference list.
            if (!TextUtils.isEmpty(defaultViewHandlerPackageName)) {
                // A specialized handler (with data authorities and paths) prevents using the default one
                boolean hasSpecializedHandler = false;
                try {
                    List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(activityIntent, PackageManager.GET_RESOLVED_FILTER);
                    if (handlers != null && handlers.size() != 0) {
                        for (ResolveInfo handler : handlers) {
                            IntentFilter filter = handler.filter;
                            if (filter != null && filter.countDataAuthorities() != 0
                                    && filter.countDataPaths() != 0 && handler.activityInfo != null) {
                                hasSpecializedHandler = true;
                                break;
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    // A RuntimeException from the query is logged and treated as finding no
                    // specialized handler.
                    Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
                }
                if (!hasSpecializedHandler && packageNamesSupportingCustomTabs.contains(defaultViewHandlerPackageName)) {
                    ByteCodec.customTabsPackage = defaultViewHandlerPackageName;
                    return ByteCodec.customTabsPackage;
                }
            }
            if (packageNamesSupportingCustomTabs.contains("com.android.chrome")) {
                ByteCodec.customTabsPackage = "com.android.chrome";
            }
            else if (packageNamesSupportingCustomTabs.contains("com.chrome.beta")) {
                ByteCodec.customTabsPackage = "com.chrome.beta";
            }
            else if (packageNamesSupportingCustomTabs.contains("com.chrome.dev")) {
                ByteCodec.customTabsPackage = "com.chrome.dev";
            }
        }
        return ByteCodec.customTabsPackage;
    }

    /**
     * Base64-decodes the text and reads one serialized object, cast to HashMap; null or empty
     * input, an IOException or an unknown class gives null, while an object of another type throws
     * ClassCastException at the cast.
     */
    public static HashMap decodeMap(String encoded) {
        try {
            if (!TextUtils.isEmpty(encoded)) {
                ObjectInputStream objectStream = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded.getBytes(), Base64.DEFAULT)));
                return (HashMap) objectStream.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            Log.d("uf", "decode object failure");
        }

        return null;
    }

    /**
     * Code 2 returns 0 without touching the database; other codes take the first row's value from
     * queryStatistic, or 0 when no row matches, and close the cursor before returning.
     */
    public static int readStatistic(SQLiteDatabase database, int statistic) {
        int value = 0;
        if (statistic == 2) {
            return 0;
        } else {
            Cursor cursor = queryStatistic(database, statistic);
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
            }

            cursor.close();
            return value;
        }
    }

    // Replaces each %s with the next argument; leftover arguments are appended in brackets.
    public static String lenientFormat(String template, Object... args) {
        // Unlike String.format, only %s is recognized and a count mismatch never throws. Example:
        // ("x=%s", 1, 2, 3) gives "x=1 [2, 3]", while ("%s and %s", 1) gives "1 and %s", leaving
        // the unused placeholder as text.
        int argCount = args.length;
        int templateLength = template.length();
        // The capacity allows about 16 characters per argument; the builder grows if more are
        // needed.
        StringBuilder builder = new StringBuilder(templateLength + argCount * 16);
        int argIndex = 0;
        int templateStart = 0;
        int totalArgs;
        while (true) {
            // Set on every pass, so after the loop it holds args.length even when the loop breaks
            // on its first check.
            totalArgs = args.length;
            if (argIndex >= totalArgs) {
                break;
            }
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(String.valueOf(args[argIndex]));
            // Moves past the two characters of the matched "%s" so the next search starts after
            // it.
            templateStart = placeholderStart + 2;
            argIndex++;
        }
        builder.append(template, templateStart, template.length());
        if (argIndex < totalArgs) {
            String prefix = " [";
            while (argIndex < args.length) {
                builder.append(prefix);
                builder.append(String.valueOf(args[argIndex]));
                argIndex++;
                prefix = ", ";
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Updates the row with this timestamp and inserts a new one only when no row changed, so
     * repeated calls with one timestamp replace the stored data.
     */
    public static void saveContents(SQLiteDatabase database, long timestamp, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("timestamp", timestamp);
        values.put("serialized_proto_data", data);
        if (database.update("offline_signal_contents", values, "timestamp = ?", new String[]{String.valueOf(timestamp)}) == 0) {
            database.insert("offline_signal_contents", null, values);
        }

    }

    @Override
    public String toString() {
        // Mode 14 gives the Base64 text of the serialized toMap() result, or null if writing
        // throws an IOException such as NotSerializableException; every other mode falls back to
        // Object.toString.
        switch (mode) {
            case 14:
                {
                    // Serialized map as Base64
                    String encoded = null;
                    try {
                        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                        ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
                        objectStream.writeObject(toMap());
                        // Closing flushes the object stream, so the byte array holds the complete
                        // serialized data before it is encoded.
                        objectStream.close();
                        // Base64.DEFAULT inserts line breaks into the output.
                        encoded = Base64.encodeToString(byteStream.toByteArray(), Base64.DEFAULT);
                    } catch (IOException e) {
                        // encoding failed, null is returned
                    }
                    return encoded;
                }
            default:
                return super.toString();
        }
    }

    /**
     * Supplies the map that toString serializes in mode 14; it must be fully Serializable for that
     * output to be non-null.
     */
    public abstract HashMap toMap();

}
