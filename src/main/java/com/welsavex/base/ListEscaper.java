/*
 * Turns lists of values into backslash-escaped text and back. escape and escapeTo put a backslash
 * before separators and backslashes. join, joinWithSemicolons and joinNested build comma- and
 * semicolon-separated text through escapeTo, writing nulls as the word "null" and optionally
 * trimming trailing unescaped semicolons. split finds unescaped separators and hands each piece to
 * unescapeRange, which drops one backslash per escape and turns \n or \N into the platform line
 * separator.
 */
package com.welsavex.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Escapes, joins and splits lists of values utilizing backslash as the escape
 * character.
 */
public abstract class ListEscaper {

    /**
     * Read once from the system property and inserted by unescapeRange for \n and \N.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static String escape(String tokensRaw) {
        // The builder is created at the first character needing escape, with the untouched prefix
        // copied in. A capacity of twice the length covers every character gaining a backslash.
        // Example: "a,b" becomes "a\,b", and input with no comma, semicolon or backslash is
        // returned as the same object.
        StringBuilder retval = null; // lazy initialization
        for (int i = 0; i < tokensRaw.length(); i++) {
            char c = tokensRaw.charAt(i);
            if (c == ',' || c == ';' || c == '\\') {
                if (retval == null) {
                    retval = new StringBuilder(2 * tokensRaw.length());
                    retval.append(tokensRaw.substring(0, i));
                }
                retval.append('\\');
                retval.append(c);
            } else {
                if (retval != null) {
                    retval.append(c);
                }
            }
        }
        if (retval == null) {
            return tokensRaw; // nothing here needed escaping
        }
        return retval.toString();
    }

    public static void escapeTo(String str, boolean escapeCommas, StringBuilder buffer) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Commas are escaped only when escapeCommas is set; backslashes and semicolons always are.
            if (c == '\\' || c == ';' || (escapeCommas && c == ',')) {
                buffer.append('\\');
            }
            buffer.append(c);
        }
    }

    /**
     * Splits the input string at unescaped separators and unescapes the values.
     *
     * @param sep
     *         the separator character.
     * @param maxTokens
     *         the maximum number of values when greater than 1; smaller values
     *         mean no limit.
     * @param tokensRaw
     *         list to expand.
     */
    public static ArrayList<String> split(char sep, int maxTokens, String tokensRaw) {
        // Empty input yields an empty list, but a lone separator yields two empty strings: ","
        // splits into "" and "".
        if (tokensRaw.length() == 0) {
            return new ArrayList<>(0);
        }
        ArrayList<String> retval = new ArrayList<>();
        int start = 0;
        boolean escaped = false;
        for (int i = 0; i < tokensRaw.length(); i++) {
            char c = tokensRaw.charAt(i);
            if (escaped) {
                escaped = false;
                continue;
            }
            if (c == sep) {
                retval.add(unescapeRange(start, i, tokensRaw));
                start = i + 1;
                // A backslash makes the loop skip the next character, so an escaped separator
                // stays inside the current piece. With maxTokens 2, "a,b\,c,d" stops after "a",
                // and the rest unescapes to "b,c,d". A limit of 1 never triggers, because the list
                // already holds an entry when this check runs.
                if (maxTokens > 0 && retval.size() == maxTokens - 1) {
                    break;
                }
            } else if (c == '\\') {
                escaped = true;
            }
        }
        retval.add(unescapeRange(start, tokensRaw.length(), tokensRaw));
        return retval;
    }

    public static String unescapeRange(int start, int end, String tokensRaw) {
        StringBuilder retval = null; // lazy initialized
        boolean escaped = false;
        for (int i = start; i < end; i++) {
            char c = tokensRaw.charAt(i);
            if (escaped) {
                if (retval == null) {
                    retval = new StringBuilder(end - start);
                    // The prefix ends at i - 1, so the backslash that began the escape is not
                    // copied.
                    retval.append(tokensRaw.substring(start, i - 1));
                }
                if (c == 'N' || c == 'n')
                    retval.append(LINE_SEPARATOR);
                else
                    retval.append(c);
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else {
                if (retval != null) {
                    retval.append(c);
                }
            }
        }
        if (retval != null) {
            return retval.toString();
        }
        // With nothing escaped, no copy is made: a whole-range call returns the original string,
        // and any other range returns a substring.
        if (start == 0 && end == tokensRaw.length()) {
            return tokensRaw;
        }
        return tokensRaw.substring(start, end);
    }

    public static String unescape(String tokensRaw) {
        return unescapeRange(0, tokensRaw.length(), tokensRaw);
    }

    /** A character is escaped when an odd number of backslashes stands right before it. */
    private static boolean isEscaped(CharSequence text, int index) {
        int slashes = 0;
        // Counts the run of backslashes directly left of index, stopping at the start of text.
        // Example: in a, backslash, backslash, semicolon the semicolon has two backslashes before
        // it, an even count, so it is not escaped.
        while (index - slashes > 0 && text.charAt(index - slashes - 1) == '\\') {
            slashes++;
        }
        return slashes % 2 == 1;
    }

    public static String join(List<?> tokens) {
        StringBuilder retval = new StringBuilder();
        Iterator<?> iterator = tokens.iterator();
        boolean isFirst = true;
        while (iterator.hasNext()) {
            Object s = iterator.next();
            if (!isFirst) {
                retval.append(',');
            }
            if (s == null) {
                retval.append("null");
            } else {
                // join always escapes commas, unlike joinWithSemicolons, where the caller chooses.
                escapeTo(s.toString(), true, retval);
            }
            isFirst = false;
        }
        return retval.toString();
    }

    public static String joinWithSemicolons(List<?> tokens, boolean escapeCommas, boolean withExtraSemi) {
        StringBuilder retval = new StringBuilder();
        boolean isFirst = true;
        for (Object tokenRaw : tokens) {
            if (!isFirst) {
                retval.append(';');
            }
            if (tokenRaw == null) {
                retval.append("null");
            } else {
                String s = tokenRaw.toString();
                escapeTo(s, escapeCommas, retval);
            }
            isFirst = false;
        }
        if (withExtraSemi) {
            return retval.toString();
        }
        int lastTokenEndIdx;
        // Walks back over trailing separator semicolons, stopping at any other character or an
        // escaped semicolon, then cuts there. Example: tokens "a", "", "" give "a;;", which trims
        // to "a"; a last token "b;" is written "b\;" and keeps its semicolon. An empty list gives
        // "".
        for (lastTokenEndIdx = retval.length() - 1; lastTokenEndIdx >= 0; lastTokenEndIdx--) {
            if (retval.charAt(lastTokenEndIdx) != ';' || isEscaped(retval, lastTokenEndIdx)) {
                break;
            }
        }
        retval.setLength(lastTokenEndIdx + 1);
        return retval.toString();
    }

    public static String joinNested(List<? extends List<?>> tokens, boolean withExtraSemi) {
        StringBuilder retval = new StringBuilder();
        boolean isTokenFirst = true;
        for (List<?> token : tokens) {
            if (!isTokenFirst) {
                retval.append(';');
            }
            boolean isInnerFirst = true;
            for (Object val : token) {
                if (!isInnerFirst) {
                    retval.append(',');
                }
                if (val == null) {
                    retval.append("null");
                } else {
                    escapeTo(val.toString(), true, retval);
                }
                isInnerFirst = false;
            }
            isTokenFirst = false;
        }
        if (withExtraSemi) {
            return retval.toString();
        }
        int i;
        // An empty inner list writes nothing, so [["a"], []] gives "a;" and trims to "a".
        for (i = retval.length() - 1; i >= 0; i--) {
            if (retval.charAt(i) != ';' || isEscaped(retval, i)) {
                break;
            }
        }
        retval.setLength(i + 1);
        return retval.toString();
    }
}
