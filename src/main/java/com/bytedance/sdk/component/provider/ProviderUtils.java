/*
 * Reads and writes typed key-value entries through a ContentResolver, addressing each entry with a
 * URI made from PackageConfig.authorityUri, a type segment, the key and an optional file query.
 * Writes send one value column through update, reads call getType and parse the returned text,
 * removals use delete, and getAll queries a cursor and converts each row by its type column. Every
 * call first needs a context from ContextHolder and a resolver. Any Throwable ends the call
 * quietly: writes and removals do nothing, typed reads return the caller's default and getAll
 * returns null. Only the setters hold the class lock.
 */
package com.bytedance.sdk.component.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.prefs.ContextHolder;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ProviderUtils {
    /**
     * Every public operation checks this first, so until ContextHolder holds a context all reads
     * give their defaults and all writes are dropped.
     */
    public static boolean isContextAvailable() {
        return ContextHolder.getContext() != null;
    }

    /**
     * Returns null instead of throwing when no context is held or getContentResolver fails;
     * callers treat null as a reason to skip the operation.
     */
    private static ContentResolver getResolver() {
        try {
            if (!isContextAvailable()) return null;
            return ContextHolder.getContext().getContentResolver();
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Same source as isContextAvailable; PackageConfig asks this first when it rebuilds its URI.
     */
    public static Context getContext() {
        return ContextHolder.getContext();
    }

    /**
     * Reads PackageConfig.authorityUri on each call, so a later refreshPackageName changes every
     * URI built afterwards; fixed decoded path fragments follow it.
     */
    private static String baseUri() {
        return PackageConfig.authorityUri + decrypt_string.decrypt(new int[]{40613, 138}) + decrypt_string.decrypt(new int[]{3307, 159, 180, 152, 155}) + decrypt_string.decrypt(new int[]{40613, 138});
    }

    /**
     * A null or empty fileName gives a fixed decoded suffix with no name in it; otherwise the name
     * is appended to a decoded query prefix exactly as given.
     */
    private static String fileQuery(String fileName) {
        if (TextUtils.isEmpty(fileName)) return decrypt_string.decrypt(new int[]{30881});
        return decrypt_string.decrypt(new int[]{31513, 38, 106, 105, 70, 127, 112, 117, 124, 70, 119, 120, 116, 124, 36}) + fileName;
    }

    // Provider URI: base + value type + key + file query
    private static String buildUri(String typeName, String key, String fileName) {
        // Example: type T, key k and file f give baseUri + T + a decoded separator + k + query
        // prefix + f. The key is concatenated unchecked, so a null key becomes the text null.
        return baseUri() + typeName + decrypt_string.decrypt(new int[]{28725, 26}) + key + fileQuery(fileName);
    }

    /** put(name, key, value): hands on to the typed put of the value's type. */
    public static void put(String fileName, String key, boolean value) {
        // Each primitive is boxed into the wrapper parameter of the matching typed setter, so
        // these overloads never pass null.
        putBoolean(fileName, key, value);
    }

    public static void put(String fileName, String key, String value) {
        putString(fileName, key, value);
    }

    public static void put(String fileName, String key, int value) {
        putInt(fileName, key, value);
    }

    public static void put(String fileName, String key, long value) {
        putLong(fileName, key, value);
    }

    public static void put(String fileName, String key, float value) {
        putFloat(fileName, key, value);
    }

    /**
     * Holding the class lock across the whole write makes concurrent setters reach the resolver
     * one at a time. A failure in the context check, resolver lookup or URI build returns without
     * writing or reporting anything. A null value is stored in ContentValues as null.
     */
    public static void putBoolean(String fileName, String key, Boolean value) {
        synchronized (ProviderUtils.class) {
            if (!isContextAvailable()) {
                return;
            }
            ContentResolver resolver;
            try {
                resolver = getResolver();
                if (resolver == null) return;
            } catch (Throwable t) {
                return;
            }
            // Type segment that buildUri places before the key.
            String typeName = decrypt_string.decrypt(new int[]{29722, 120, 117, 117, 118, 127, 123, 116});
            Uri uri;
            ContentValues values;
            try {
                uri = Uri.parse(buildUri(typeName, key, fileName));
                values = new ContentValues();
            } catch (Throwable t) {
                return;
            }
            String valueColumn = decrypt_string.decrypt(new int[]{58691, 53, 34, 47, 54, 38});
            try {
                values.put(valueColumn, value);
                // update serves for every write; its returned row count is not checked, and a
                // thrown error is swallowed inside the lock.
                resolver.update(uri, values, null, null);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Same sequence as putBoolean with the string type segment; a null value goes to the provider
     * as null.
     */
    public static void putString(String fileName, String key, String value) {
        synchronized (ProviderUtils.class) {
            if (!isContextAvailable()) {
                return;
            }
            ContentResolver resolver;
            try {
                resolver = getResolver();
                if (resolver == null) return;
            } catch (Throwable t) {
                return;
            }
            String typeName = decrypt_string.decrypt(new int[]{23489, 178, 181, 179, 168, 175, 166});
            Uri uri;
            ContentValues values;
            try {
                uri = Uri.parse(buildUri(typeName, key, fileName));
                values = new ContentValues();
            } catch (Throwable t) {
                return;
            }
            String valueColumn = decrypt_string.decrypt(new int[]{28580, 210, 197, 200, 209, 193});
            try {
                values.put(valueColumn, value);
                resolver.update(uri, values, null, null);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Same sequence as putBoolean with the int type segment.
     */
    public static void putInt(String fileName, String key, Integer value) {
        synchronized (ProviderUtils.class) {
            if (!isContextAvailable()) {
                return;
            }
            ContentResolver resolver;
            try {
                resolver = getResolver();
                if (resolver == null) return;
            } catch (Throwable t) {
                return;
            }
            String typeName = decrypt_string.decrypt(new int[]{5012, 253, 250, 224});
            Uri uri;
            ContentValues values;
            try {
                uri = Uri.parse(buildUri(typeName, key, fileName));
                values = new ContentValues();
            } catch (Throwable t) {
                return;
            }
            String valueColumn = decrypt_string.decrypt(new int[]{866, 20, 3, 14, 23, 7});
            try {
                values.put(valueColumn, value);
                resolver.update(uri, values, null, null);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Same sequence as putBoolean with the long type segment.
     */
    public static void putLong(String fileName, String key, Long value) {
        synchronized (ProviderUtils.class) {
            if (!isContextAvailable()) {
                return;
            }
            ContentResolver resolver;
            try {
                resolver = getResolver();
                if (resolver == null) return;
            } catch (Throwable t) {
                return;
            }
            String typeName = decrypt_string.decrypt(new int[]{12172, 224, 227, 226, 235});
            Uri uri;
            ContentValues values;
            try {
                uri = Uri.parse(buildUri(typeName, key, fileName));
                values = new ContentValues();
            } catch (Throwable t) {
                return;
            }
            String valueColumn = decrypt_string.decrypt(new int[]{62540, 58, 45, 32, 57, 41});
            try {
                values.put(valueColumn, value);
                resolver.update(uri, values, null, null);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Same sequence as putBoolean with the float type segment.
     */
    public static void putFloat(String fileName, String key, Float value) {
        synchronized (ProviderUtils.class) {
            if (!isContextAvailable()) {
                return;
            }
            ContentResolver resolver;
            try {
                resolver = getResolver();
                if (resolver == null) return;
            } catch (Throwable t) {
                return;
            }
            String typeName = decrypt_string.decrypt(new int[]{16666, 124, 118, 117, 123, 110});
            Uri uri;
            ContentValues values;
            try {
                uri = Uri.parse(buildUri(typeName, key, fileName));
                values = new ContentValues();
            } catch (Throwable t) {
                return;
            }
            String valueColumn = decrypt_string.decrypt(new int[]{55369, 63, 40, 37, 60, 44});
            try {
                values.put(valueColumn, value);
                resolver.update(uri, values, null, null);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Same sequence as the other setters. The set is copied into a new HashSet with each element
     * escaped, then written as that copy's toString text. A null set throws at value.iterator(),
     * and a null element throws in replace. Either case abandons the whole write. The element
     * order in the stored text follows HashSet iteration, not the caller's order.
     */
    public static void putStringSet(String fileName, String key, Set<String> value) {
        synchronized (ProviderUtils.class) {
            if (!isContextAvailable()) {
                return;
            }
            ContentResolver resolver;
            try {
                resolver = getResolver();
                if (resolver == null) return;
            } catch (Throwable t) {
                return;
            }
            String typeName = decrypt_string.decrypt(new int[]{52576, 19, 20, 18, 9, 14, 7, 63, 19, 5, 20});
            Uri uri;
            ContentValues values;
            Set<String> set;
            Iterator<String> iterator;
            try {
                uri = Uri.parse(buildUri(typeName, key, fileName));
                values = new ContentValues();
                set = new HashSet<String>();
                iterator = value.iterator();
            } catch (Throwable t) {
                return;
            }
            // Escape the separator inside each element before the set is written as text
            while (true) {
                String element;
                try {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    element = iterator.next();
                } catch (Throwable t) {
                    return;
                }
                // Each occurrence of separator inside an element becomes escapedSeparator.
                // getStringSet and getAll later turn escapedSeparator back into their own
                // separator after splitting.
                String separator = decrypt_string.decrypt(new int[]{7374, 226});
                String escapedSeparator = decrypt_string.decrypt(new int[]{55040, 95, 95, 67, 79, 77, 77, 65, 95, 95});
                try {
                    set.add(element.replace(separator, escapedSeparator));
                } catch (Throwable t) {
                    return;
                }
            }
            String valueColumn = decrypt_string.decrypt(new int[]{64446, 200, 223, 210, 203, 219});
            try {
                // toString wraps the elements in square brackets. The readers strip these by
                // dropping the first and last character.
                values.put(valueColumn, set.toString());
                resolver.update(uri, values, null, null);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Reads go through ContentResolver.getType on the entry URI rather than a query, and the value
     * arrives as the returned text. Null, empty or emptyMarker text yields defaultValue; other
     * text is returned unchanged. Reads take no lock, so they can interleave with a setter.
     */
    public static String getString(String fileName, String key, String defaultValue) {
        if (!isContextAvailable())
            return defaultValue;
        ContentResolver resolver;
        try {
            resolver = getResolver();
            if (resolver == null) return defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }
        String typeName = decrypt_string.decrypt(new int[]{29803, 24, 31, 25, 2, 5, 12});
        String type;
        try {
            type = resolver.getType(Uri.parse(buildUri(typeName, key, fileName)));
            if (type == null) return defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }
        // A stored value equal to this marker cannot be told apart from a missing entry; it also
        // yields defaultValue.
        String emptyMarker = decrypt_string.decrypt(new int[]{49468, 82, 73, 80, 80});
        try {
            if (type.equals(emptyMarker) || TextUtils.isEmpty(type)) return defaultValue;
            return type;
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * Same lookup as getString, then Integer.parseInt. Text such as "12.5" or "3000000000", which
     * is above Integer.MAX_VALUE, throws and yields defaultValue.
     */
    public static int getInt(String fileName, String key, int defaultValue) {
        if (!isContextAvailable())
            return defaultValue;
        ContentResolver resolver;
        try {
            resolver = getResolver();
            if (resolver == null) return defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }
        String typeName = decrypt_string.decrypt(new int[]{62552, 49, 54, 44});
        String type;
        try {
            type = resolver.getType(Uri.parse(buildUri(typeName, key, fileName)));
            if (type == null) return defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }
        String emptyMarker = decrypt_string.decrypt(new int[]{6962, 92, 71, 94, 94});
        try {
            if (type.equals(emptyMarker) || TextUtils.isEmpty(type)) return defaultValue;
            return Integer.parseInt(type);
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * Float.parseFloat also accepts forms such as "1e3", which gives 1000.0, and trims surrounding
     * whitespace; text it cannot parse yields defaultValue.
     */
    public static float getFloat(String fileName, String key, float defaultValue) {
        if (!isContextAvailable())
            return defaultValue;
        ContentResolver resolver;
        try {
            resolver = getResolver();
            if (resolver == null) return defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }
        String typeName = decrypt_string.decrypt(new int[]{59453, 91, 81, 82, 92, 73});
        String type;
        try {
            type = resolver.getType(Uri.parse(buildUri(typeName, key, fileName)));
            if (type == null) return defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }
        String emptyMarker = decrypt_string.decrypt(new int[]{58485, 27, 0, 25, 25});
        try {
            if (type.equals(emptyMarker) || TextUtils.isEmpty(type)) return defaultValue;
            return Float.parseFloat(type);
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * Boolean.parseBoolean never throws. "true" in any letter case gives true, and any other
     * non-empty text, such as "1", gives false rather than defaultValue.
     */
    public static boolean getBoolean(String fileName, String key, boolean defaultValue) {
        if (!isContextAvailable())
            return defaultValue;
        ContentResolver resolver;
        try {
            resolver = getResolver();
            if (resolver == null) return defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }
        String typeName = decrypt_string.decrypt(new int[]{27866, 184, 181, 181, 182, 191, 187, 180});
        String type;
        try {
            type = resolver.getType(Uri.parse(buildUri(typeName, key, fileName)));
            if (type == null) return defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }
        String emptyMarker = decrypt_string.decrypt(new int[]{42234, 148, 143, 150, 150});
        try {
            if (type.equals(emptyMarker) || TextUtils.isEmpty(type)) return defaultValue;
            return Boolean.parseBoolean(type);
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * Long.parseLong rejects decimals and values outside the long range, and both fall back to
     * defaultValue.
     */
    public static long getLong(String fileName, String key, long defaultValue) {
        if (!isContextAvailable())
            return defaultValue;
        ContentResolver resolver;
        try {
            resolver = getResolver();
            if (resolver == null) return defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }
        String typeName = decrypt_string.decrypt(new int[]{11321, 85, 86, 87, 94});
        String type;
        try {
            type = resolver.getType(Uri.parse(buildUri(typeName, key, fileName)));
            if (type == null) return defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }
        String emptyMarker = decrypt_string.decrypt(new int[]{51718, 104, 115, 106, 106});
        try {
            if (type.equals(emptyMarker) || TextUtils.isEmpty(type)) return defaultValue;
            return Long.parseLong(type);
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * Reads the text that a setter stored under the string-set type segment. After the common
     * null, empty and marker checks, the text must match setPattern, and otherwise the result is
     * defaultValue. On a match, the first and last characters are dropped and the rest is split on
     * separator. Each piece then has escapedSeparator turned back into separator. A text of length
     * 8 keeps its characters 1 to 6 before the split. The separator is read by split as a regular
     * expression.
     */
    public static Set<String> getStringSet(String fileName, String key, Set<String> defaultValue) {
        String separator = decrypt_string.decrypt(new int[]{4501, 185, 181});
        if (!isContextAvailable())
            return defaultValue;
        ContentResolver resolver;
        try {
            resolver = getResolver();
            if (resolver == null) return defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }
        String typeName = decrypt_string.decrypt(new int[]{31072, 19, 20, 18, 9, 14, 7, 63, 19, 5, 20});
        String type;
        try {
            type = resolver.getType(Uri.parse(buildUri(typeName, key, fileName)));
            if (type == null) return defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }
        String emptyMarker = decrypt_string.decrypt(new int[]{12144, 30, 5, 28, 28});
        try {
            if (type.equals(emptyMarker)) return defaultValue;
            if (TextUtils.isEmpty(type)) return defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }

        String setPattern = decrypt_string.decrypt(new int[]{16921, 69, 66, 55, 51, 69, 68});
        try {
            // String.matches must cover the whole text, not only part of it.
            if (type.matches(setPattern)) {
                // Strip the enclosing brackets, split and restore escaped separators
                String[] values = type.substring(1, type.length() - 1).split(separator);
                Set<String> set = new HashSet<String>();
                for (String element : values) {
                    String escapedSeparator = decrypt_string.decrypt(new int[]{24811, 180, 180, 168, 164, 166, 166, 170, 180, 180});
                    try {
                        set.add(element.replace(escapedSeparator, separator));
                    } catch (Throwable t) {
                        return defaultValue;
                    }
                }
                return set;
            }
        } catch (Throwable t) {
            return defaultValue;
        }

        // Reached only when the text does not match setPattern.
        return defaultValue;
    }

    /**
     * Deletes one entry through the same URI scheme with its own type segment. The deleted-row
     * count is not checked, and no lock is held, so the delete can interleave with a setter on the
     * same key.
     */
    public static void remove(String fileName, String key) {
        if (!isContextAvailable()) {
            return;
        }
        ContentResolver resolver;
        try {
            resolver = getResolver();
            if (resolver == null) return;
        } catch (Throwable t) {
            return;
        }
        String typeName = decrypt_string.decrypt(new int[]{58360, 148, 151, 150, 159});

        try {
            resolver.delete(Uri.parse(buildUri(typeName, key, fileName)), null, null);
        } catch (Throwable t) {
        }
    }

    /** Removes every value of the file (same as removeByPrefix). */
    public static void remove(String fileName) {
        removeByPrefix(fileName);
    }

    /**
     * Skips buildUri: the URI is baseUri, a decoded segment and the file query, with no type or
     * key segment. An empty fileName leaves the file name out of the query.
     */
    public static void removeByPrefix(String fileName) {
        if (!isContextAvailable()) {
            return;
        }
        ContentResolver resolver;
        try {
            resolver = getResolver();
            if (resolver == null) return;
        } catch (Throwable t) {
            return;
        }
        try {
            resolver.delete(Uri.parse(baseUri() + decrypt_string.decrypt(new int[]{46097, 114, 125, 116, 112, 127}) + fileQuery(fileName)), null, null);
        } catch (Throwable t) {
        }
    }

    /**
     * Returns a new HashMap with one entry per cursor row, keyed by the key column. It returns
     * null when no context or resolver exists, when the query throws, or when any row fails to
     * convert. A null or empty cursor gives an empty map.
     */
    public static Map<String, ?> getAll(String fileName) {
        String separator = decrypt_string.decrypt(new int[]{11597, 97, 109});
        String escapedSeparator = decrypt_string.decrypt(new int[]{60476, 99, 99, 127, 115, 113, 113, 125, 99, 99});
        if (!isContextAvailable())
            return null;
        ContentResolver resolver;
        try {
            resolver = getResolver();
            if (resolver == null) return null;
        } catch (Throwable t) {
            return null;
        }
        Cursor cursor;
        try {
            cursor = resolver.query(Uri.parse(baseUri() + decrypt_string.decrypt(new int[]{27666, 117, 119, 102, 77, 115, 126, 126}) + fileQuery(fileName)), null, null, null, null);
        } catch (Throwable t) {
            return null;
        }
        Map<String, Object> result;
        try {
            result = new HashMap<>();
            // moveToFirst is false on an empty cursor, so the do-while body runs only when at
            // least one row exists; column indexes are looked up once before it.
            if (cursor != null && cursor.moveToFirst()) {
                String keyColumn = decrypt_string.decrypt(new int[]{63592, 11, 29, 26, 27, 7, 26, 55, 6, 9, 5, 13});
                int keyIndex = cursor.getColumnIndex(keyColumn);

                String typeColumn = decrypt_string.decrypt(new int[]{33483, 168, 190, 185, 184, 164, 185, 148, 191, 178, 187, 174});
                int typeIndex = cursor.getColumnIndex(typeColumn);

                String valueColumn = decrypt_string.decrypt(new int[]{45726, 253, 235, 236, 237, 241, 236, 193, 232, 255, 242, 235, 251});
                int valueIndex = cursor.getColumnIndex(valueColumn);

                do {
                    String key = cursor.getString(keyIndex);
                    // A null type column makes equalsIgnoreCase throw, which discards the whole
                    // map.
                    String type = cursor.getString(typeIndex);
                    String stringType = decrypt_string.decrypt(new int[]{922, 233, 238, 232, 243, 244, 253});
                    Object value;
                    // Type names are compared without regard to letter case.
                    if (type.equalsIgnoreCase(stringType)) {
                        value = cursor.getString(valueIndex);

                        // A text value holding escaped separators may be a stored set
                        if (((String) value).contains(escapedSeparator)) {
                            String text = (String) value;
                            String setPattern = decrypt_string.decrypt(new int[]{8996, 120, 127, 10, 14, 120, 121});
                            // A value becomes a set only if it contains escapedSeparator and also
                            // matches setPattern. A stored set whose elements held no separator
                            // stays a plain string.
                            if (text.matches(setPattern)) {
                                String[] values = text.substring(1, text.length() - 1).split(separator);
                                Set<String> set = new HashSet<String>();
                                for (String element : values) {
                                    set.add(element.replace(escapedSeparator, separator));
                                }

                                value = set;
                            }
                        }
                    } else {
                        String booleanType = decrypt_string.decrypt(new int[]{58481, 19, 30, 30, 29, 20, 16, 31});
                        if (type.equalsIgnoreCase(booleanType)) {
                            // Boolean values are kept as their raw text, not parsed into Boolean.
                            value = cursor.getString(valueIndex);
                        } else {
                            String intType = decrypt_string.decrypt(new int[]{61588, 253, 250, 224});
                            if (type.equalsIgnoreCase(intType)) {
                                value = cursor.getInt(valueIndex);
                            } else {
                                String longType = decrypt_string.decrypt(new int[]{58016, 204, 207, 206, 199});
                                if (type.equalsIgnoreCase(longType)) {
                                    value = cursor.getLong(valueIndex);
                                } else {
                                    String floatType = decrypt_string.decrypt(new int[]{17750, 48, 58, 57, 55, 34});
                                    if (type.equalsIgnoreCase(floatType)) {
                                        value = cursor.getFloat(valueIndex);
                                    } else {
                                        String stringSetType = decrypt_string.decrypt(new int[]{29851, 232, 239, 233, 242, 245, 252, 196, 232, 254, 239});
                                        if (type.equalsIgnoreCase(stringSetType)) {
                                            // Values under stringSetType stay raw text; only the
                                            // string branch above converts text into a Set.
                                            value = cursor.getString(valueIndex);
                                        } else {
                                            // An unknown type name still adds its key, mapped to
                                            // null.
                                            value = null;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // A key repeated in a later row overwrites the earlier value.
                    result.put(key, value);
                } while (cursor.moveToNext());
            }
        } catch (Throwable t) {
            // A failure partway through discards the entries already collected. The catch does not
            // return, so the cursor is still closed below.
            result = null;
        }

        // Closing after the try releases the cursor on both the success path and the failure path.
        // A throw from close itself reaches the caller.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return result;
    }
}
