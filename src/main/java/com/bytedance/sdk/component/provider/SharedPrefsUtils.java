/*
 * Reads and writes SharedPreferences files by name and keeps a memory cache of values beside them.
 * The cache is a soft-referenced map from file name to a key-value map, so the garbage collector
 * may drop all of it under memory pressure; putCached rebuilds it on the next write. put2 writes
 * through the editor and then caches the value, and getAsString serves from the cache, on a miss
 * reading the file by type and caching the result. removeValue and clearAll update both the file
 * and the cache. A null or empty file name maps to a fixed default file throughout.
 */
package com.bytedance.sdk.component.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class SharedPrefsUtils {
    /**
     * Null until the first putCached; cache.get() may become null at any time after that, so each
     * reader checks both levels.
     */
    private static SoftReference<ConcurrentHashMap<String, Map<String, Object>>> cache = null;

    private static SharedPreferences getPrefs(Context context, String fileName) {
        if (context == null) {
            return null;
        }
        // A null context yields null, which the read helpers turn into their default and contains
        // turns into false.
        return context.getSharedPreferences(getFileName(fileName), Context.MODE_PRIVATE);
    }

    private static String getFileName(String data) {
        if (TextUtils.isEmpty(data)) {
            return decrypt_string.decrypt(new int[]{63342, 29, 30, 6, 11, 2, 30, 11, 28, 49, 26, 26, 1, 30, 11, 0, 15, 10, 29, 10, 5});
        }
        return data;
    }

    /**
     * Returns null both for an absent key and for a key cached with a null value, so callers
     * cannot tell these apart and fall back to reading the file.
     */
    private static Object getCached(String fileName, String key) {
        if (cache != null) {
            ConcurrentHashMap<String, Map<String, Object>> map = cache.get();
            if (map != null) {
                Map<String, Object> mappedData = map.get(getFileName(fileName));
                if (mappedData != null) {
                    return mappedData.get(key);
                }
            }
        }
        return null;
    }

    /**
     * Synchronized so two threads cannot each create a fresh map and have one overwrite the
     * other's SoftReference.
     */
    private static synchronized void putCached(String fileName, String key, Object value) {
        ConcurrentHashMap<String, Map<String, Object>> map = cache == null ? null : cache.get();
        if (map == null) {
            map = new ConcurrentHashMap<String, Map<String, Object>>();
            cache = new SoftReference<ConcurrentHashMap<String, Map<String, Object>>>(map);
        }
        String file = getFileName(fileName);
        if (map.get(file) == null) {
            // Per-file maps are synchronized HashMaps, which accept the null values that
            // getAsString may store.
            map.put(file, Collections.synchronizedMap(new HashMap<String, Object>()));
        }
        Map mappedData = map.get(file);
        mappedData.put(key, value);
    }

    private static void clearCached(String fileName) {
        if (cache != null && cache.get() != null) {
            Map mappedData = cache.get().get(getFileName(fileName));
            if (mappedData != null) {
                mappedData.clear();
            }
        }
    }

    /**
     * Synchronized with putCached so the compare, the write and the cache update run as one step
     * per caller; value must be non-null since equals is called on it.
     */
    static synchronized <T> void put2(Context context, String fileName, String key, T value) {
        SharedPreferences prefs = getPrefs(context, fileName);
        if (prefs == null) {
            return;
        }
        // Skip the write when the cached value is the same
        if (value.equals(getCached(fileName, key))) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        }
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        // apply updates the in-memory SharedPreferences at once and writes the file in the
        // background, so the cache and later reads agree before the disk write ends.
        editor.apply();
        putCached(fileName, key, value);
    }

    static String getAsString(Context context, String fileName, String key, String type) {
        Object cached = getCached(fileName, key);
        if (cached != null) {
            return cached + decrypt_string.decrypt(new int[]{8272});
        }
        // On a miss the file is read and the result cached even when null; because getCached
        // reports null as a miss, an absent key is re-read from the file each time. String
        // concatenation turns a null value into the text "null".
        cached = readValue(context, fileName, key, type);
        putCached(fileName, key, cached);
        return cached + decrypt_string.decrypt(new int[]{8272});
    }

    private static Object readValue(Context context, String fileName, String key, String type) {
        String file = getFileName(fileName);
        // Checked first so an absent key returns null instead of the false, 0 or 0f defaults the
        // typed readers would give.
        if (!contains(context, file, key)) {
            return null;
        }
        // The type name is compared ignoring case; two different names both read a string, and an
        // unrecognised name gives null.
        if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{58546, 193, 198, 192, 219, 220, 213}))) {
            return readString(context, file, key, null);
        } else if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{30902, 212, 217, 217, 218, 211, 215, 216}))) {
            return readBoolean(context, file, key, false);
        } else if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{5669, 76, 75, 81}))) {
            return readInt(context, file, key, 0);
        } else if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{19605, 249, 250, 251, 242}))) {
            return readLong(context, file, key, 0L);
        } else if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{17565, 251, 241, 242, 252, 233}))) {
            return readFloat(context, file, key, 0f);
        } else if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{37449, 58, 61, 59, 32, 39, 46, 22, 58, 44, 61}))) {
            return readString(context, file, key, null);
        }
        return null;
    }

    private static String readString(Context context, String fileName, String key, String defValue) {
        SharedPreferences prefs = getPrefs(context, fileName);
        if (prefs == null) {
            return defValue;
        }
        return prefs.getString(key, defValue);
    }

    private static int readInt(Context context, String fileName, String key, int defValue) {
        SharedPreferences prefs = getPrefs(context, fileName);
        if (prefs == null) {
            return defValue;
        }
        return prefs.getInt(key, defValue);
    }

    private static float readFloat(Context context, String fileName, String key, float defValue) {
        SharedPreferences prefs = getPrefs(context, fileName);
        if (prefs == null) {
            return defValue;
        }
        return prefs.getFloat(key, defValue);
    }

    private static boolean readBoolean(Context context, String fileName, String key, boolean defValue) {
        SharedPreferences prefs = getPrefs(context, fileName);
        if (prefs == null) {
            return defValue;
        }
        return prefs.getBoolean(key, defValue);
    }

    private static long readLong(Context context, String fileName, String key, long defValue) {
        SharedPreferences prefs = getPrefs(context, fileName);
        if (prefs == null) {
            return defValue;
        }
        return prefs.getLong(key, defValue);
    }

    static boolean contains(Context context, String fileName, String key) {
        SharedPreferences prefs = getPrefs(context, fileName);
        return prefs != null && prefs.contains(key);
    }

    static void removeValue(Context context, String fileName, String key) {
        // Any Throwable from the file or cache update is swallowed, so callers get no sign of
        // failure.
        try {
            SharedPreferences prefs = getPrefs(context, fileName);
            if (prefs == null) {
                return;
            }
            SharedPreferences.Editor editor;
            editor = prefs.edit();
            editor.remove(key);
            editor.apply();
            // The cache is touched only when it exists and this file has entries; the key is
            // removed from that same map object, so putting it back only refreshes the entry.
            if (cache != null && cache.get() != null) {
                String file = getFileName(fileName);
                if (TextUtils.isEmpty(file)) {
                    return;
                }
                Map<String, Object> map = cache.get().get(file);
                if (map == null || map.size() == 0) {
                    return;
                }
                map.remove(key);
                if (cache != null && cache.get() != null) {
                    cache.get().put(file, map);
                }
            }
        } catch (Throwable throwable) {
        }
    }

    static void clearAll(Context context, String fileName) {
        // Needs a non-null context, since getPrefs would otherwise return null and edit() would
        // throw a NullPointerException.
        SharedPreferences prefs = getPrefs(context, fileName);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
        // clearCached empties the file's cached map but leaves it registered, so later putCached
        // calls reuse it.
        clearCached(fileName);
    }

    static Map<String, ?> getAllValues(Context context, String fileName) {
        // Also needs a non-null context for the same reason; returns the map from
        // SharedPreferences.getAll.
        SharedPreferences prefs = getPrefs(context, fileName);
        return prefs.getAll();
    }
}
