/*
 * Static helpers build text in a StringBuilder: double-quoted names, comma-separated quoted lists,
 * runs of '?' placeholders, and fixed fragments decoded by decrypt_string on each call. The
 * append* methods add to the caller's builder and return that same builder, so calls can be
 * chained. Each build* method creates its own builder, seeds it with the given method text or a
 * decoded prefix, then passes it through the appenders in a fixed order. No state is kept between
 * calls.
 */
package com.ss.android.socialbase.downloader.util;

import com.common.decrypt_string;

public class CallBuilder {
    /**
     * Adds no escaping, so a double quote inside str is copied unchanged between the outer quotes.
     */
    public static StringBuilder appendQuoted(StringBuilder sb, String str) {
        sb.append('\"').append(str).append('\"');
        return sb;
    }

    /**
     * Appends first, a decoded fragment, then second and a closing double quote; this method
     * appends no opening quote for second.
     */
    public static StringBuilder appendQuotedPair(StringBuilder sb, String first, String second) {
        sb.append(first).append(decrypt_string.decrypt(new int[]{50672, 222, 210})).append(second).append('\"');
        return sb;
    }

    /**
     * Separates entries with commas but leaves no trailing comma, so {"a","b"} becomes "a","b". An
     * empty array appends nothing, and a null array throws NullPointerException when its length is
     * read.
     */
    public static StringBuilder appendQuotedList(StringBuilder sb, String[] strArr) {
        int length = strArr.length;
        for (int i = 0; i < length; i++) {
            sb.append('\"').append(strArr[i]).append('\"');
            if (i < length - 1) {
                sb.append(',');
            }
        }
        return sb;
    }

    /**
     * Only the final position appends a bare '?'; each of the first count-1 positions appends a
     * decoded fragment. Count 3 gives fragment, fragment, '?', and zero or a negative count
     * appends nothing.
     */
    public static StringBuilder appendPlaceholders(StringBuilder sb, int count) {
        for (int i = 0; i < count; i++) {
            if (i < count - 1) {
                sb.append(decrypt_string.decrypt(new int[]{590, 113, 98}));
            } else {
                sb.append('?');
            }
        }
        return sb;
    }

    /**
     * Appends a decoded suffix after each quoted name, with commas between entries.
     */
    public static StringBuilder appendFieldList(StringBuilder sb, String[] strArr) {
        for (int i = 0; i < strArr.length; i++) {
            appendQuoted(sb, strArr[i]).append(decrypt_string.decrypt(new int[]{41071, 82, 80}));
            if (i < strArr.length - 1) {
                sb.append(',');
            }
        }
        return sb;
    }

    /**
     * Pairs the same key with every element and adds a decoded suffix after each pair, so two
     * elements give two pairs and one comma.
     */
    public static StringBuilder appendQuotedPairList(StringBuilder sb, String key, String[] strArr) {
        for (int i = 0; i < strArr.length; i++) {
            appendQuotedPair(sb, key, strArr[i]).append(decrypt_string.decrypt(new int[]{57511, 154, 152}));
            if (i < strArr.length - 1) {
                sb.append(',');
            }
        }
        return sb;
    }

    public static String buildNamedCall(String method, String name, String[] params) {
        StringBuilder sb = new StringBuilder(method);
        sb.append('\"').append(name).append('\"').append(decrypt_string.decrypt(new int[]{18050, 162, 170}));
        appendQuotedList(sb, params);
        sb.append(decrypt_string.decrypt(new int[]{28626, 251, 242, 132, 147, 158, 135, 151, 129, 242, 250}));
        // The placeholder count comes from params.length, so the quoted list and the placeholder
        // run have the same number of entries; params must be non-null.
        appendPlaceholders(sb, params.length);
        return sb.append(')').toString();
    }

    public static String buildCall(String method, String[] args) {
        // The method is quoted once and used twice: right after the prefix and as the key of every
        // pair.
        String quotedMethod = "\"" + method + "\"";

        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{30441, 173, 172, 165, 172, 189, 172, 201, 175, 187, 166, 164, 201}));
        sb.append(quotedMethod);

        // A null or empty args skips both the decoded joining fragment and the pair list, leaving
        // only the prefix and the quoted method.
        if (args != null && args.length > 0) {
            sb.append(decrypt_string.decrypt(new int[]{61343, 191, 200, 215, 218, 205, 218, 191}));
            appendQuotedPairList(sb, quotedMethod, args);
        }
        return sb.toString();
    }

    /**
     * Follows the same shape as buildCall but adds a decoded fragment and the field list before
     * the optional pairs. fields must be non-null; values may be null or empty.
     */
    public static String buildInsertCall(String table, String[] fields, String[] values) {
        String quotedTable = "\"" + table + "\"";

        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{60546, 215, 210, 198, 195, 214, 199, 162}));
        sb.append(quotedTable).append(decrypt_string.decrypt(new int[]{36269, 141, 254, 232, 249, 141}));

        appendFieldList(sb, fields);

        if (values != null && values.length > 0) {
            sb.append(decrypt_string.decrypt(new int[]{60505, 121, 14, 17, 28, 11, 28, 121}));
            appendQuotedPairList(sb, quotedTable, values);
        }
        return sb.toString();
    }

    public static String buildQuery(String table, String[] fields, String[] args) {
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{10150, 239, 232, 245, 227, 244, 242, 134, 233, 244, 134, 244, 227, 246, 234, 231, 229, 227, 134, 239, 232, 242, 233, 134}));

        sb.append("\"" + table + "\"").append(decrypt_string.decrypt(new int[]{14725, 165, 173}));

        appendQuotedList(sb, fields);

        sb.append(decrypt_string.decrypt(new int[]{16445, 20, 29, 107, 124, 113, 104, 120, 110, 29, 21}));

        // One placeholder per field, so fields {"x"} puts a single '?' before the closing ')'.
        appendPlaceholders(sb, fields.length);
        return sb.append(')').toString();
    }
}
