/*
 * Parses a JSON object of keyed entries, each holding a code, a name, a value and an extra string,
 * into a map that keeps only entries passing validation, and can write the map back out. The
 * constructor reads the nested object, builds an Entry for each key and stores it under that key.
 * toJson rebuilds a nested object from the stored entries. The static getters reach an ad's map
 * through getMap and return false, 0 or a fixed fallback string when the ad, its map or the key is
 * missing, so callers need no null checks of their own.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NamedConfigMap {
    /**
     * The constructor puts only entries that passed isValid here; a later put from outside the
     * class is not checked.
     */
    public Map<String, Entry> entries = new HashMap();

    /**
     * One parsed entry; any field whose read fails keeps its default of 0 or null.
     */
    private static class Entry {
        public int code;
        public String name;
        public String value;
        public String extra;

        /**
         * Each field is read in its own try block, and a failure returns early, so the later
         * fields keep their defaults. If the source is null the first read throws, leaving code 0
         * and name null, which isValid then rejects.
         */
        public Entry(JSONObject jSONObject) {
            try {
                this.code = jSONObject.optInt(decrypt_string.decrypt(new int[]{2973, 233, 228, 237, 248}));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                this.name = jSONObject.optString(decrypt_string.decrypt(new int[]{10828, 57, 62, 32}));
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
            try {
                this.value = jSONObject.optString(decrypt_string.decrypt(new int[]{14318, 158, 135, 138}));
            } catch (Exception e3) {
                e3.printStackTrace();
                return;
            }
            try {
                this.extra = jSONObject.optString(decrypt_string.decrypt(new int[]{18449, 116, 114, 126, 124, 78, 125, 120, 103, 116, 78, 97, 112, 99, 112, 124, 98}));
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }

        /**
         * Writes the four fields under their keys; a failing put is rethrown unchecked, so the
         * caller gets an exception instead of a partly filled object.
         */
        public JSONObject toJson() {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put(decrypt_string.decrypt(new int[]{13684, 0, 13, 4, 17}), this.code);
                try {
                    jSONObject.put(decrypt_string.decrypt(new int[]{41289, 60, 59, 37}), this.name);
                    try {
                        jSONObject.put(decrypt_string.decrypt(new int[]{36548, 180, 173, 160}), this.value);
                        try {
                            jSONObject.put(decrypt_string.decrypt(new int[]{9610, 239, 233, 229, 231, 213, 230, 227, 252, 239, 213, 250, 235, 248, 235, 231, 249}), this.extra);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    } catch (JSONException e2) {
                        throw new RuntimeException(e2);
                    }
                } catch (JSONException e3) {
                    throw new RuntimeException(e3);
                }
            } catch (JSONException e4) {
                throw new RuntimeException(e4);
            }
            return jSONObject;
        }

        // Code 3 entries need the extra field, all others need a name.
        public boolean isValid() {
            if (3 == this.code) {
                // XOR with true negates, so a null or empty extra makes a code 3 entry invalid.
                return TextUtils.isEmpty(this.extra) ^ true;
            } else {
                return TextUtils.isEmpty(this.name) ^ true;
            }
        }
    }

    /**
     * Entries that fail isValid are dropped, for example a code 0 entry with an empty name. A
     * missing nested object leaves the map empty, and an exception stops parsing but keeps the
     * entries already stored.
     */
    public NamedConfigMap(JSONObject jSONObject) {
        try {
            JSONObject optJSONObject = jSONObject.optJSONObject(decrypt_string.decrypt(new int[]{1920, 243, 245, 226, 223, 227, 239, 238, 246, 229, 242, 244, 223, 236, 233, 238, 235}));
            if (optJSONObject != null) {
                Iterator keys = optJSONObject.keys();
                while (keys.hasNext()) {
                    Entry entry;
                    String key = (String) keys.next();
                    Entry entry2 = new Entry(optJSONObject.optJSONObject(key));
                    if (entry2.isValid()) {
                        entry = entry2;
                    } else {
                        entry = null;
                    }
                    if (entry != null) {
                        this.entries.put(key, entry);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh object from the stored entries and puts it into the target under its
     * configured key, replacing any value already there. If an entry fails to serialise, the
     * exception is printed and the target is left unchanged.
     */
    public void toJson(JSONObject jSONObject) {
        try {
            JSONObject jSONObject2 = new JSONObject();
            for (Map.Entry<String, Entry> entry : this.entries.entrySet()) {
                jSONObject2.put(entry.getKey(), entry.getValue().toJson());
            }
            try {
                jSONObject.put(decrypt_string.decrypt(new int[]{65447, 212, 210, 197, 248, 196, 200, 201, 209, 194, 213, 211, 248, 203, 206, 201, 204}), jSONObject2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private static NamedConfigMap getMap(AdModel adModel) {
        return adModel == null ? null : adModel.getNamedConfigMap();
    }

    /**
     * True only when the key is present and its name is non-empty, so a code 3 entry kept for its
     * extra but with an empty name reports false.
     */
    public static boolean hasValue(AdModel adModel, String key) {
        NamedConfigMap map = getMap(adModel);
        if (map == null) {
            return false;
        }
        if (!map.entries.containsKey(key)) {
            return false;
        }
        boolean isEmpty;
        String name = getName(adModel, key);
        if (TextUtils.isEmpty(name)) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        return !isEmpty;
    }

    /**
     * Returns 0 when the ad, its map or the key is missing, which is also the code a parsed entry
     * gets when its code is absent.
     */
    public static int getCode(AdModel adModel, String key) {
        NamedConfigMap map = getMap(adModel);
        if (map == null) {
            return 0;
        }
        Entry entry = map.entries.get(key);
        return entry == null ? 0 : entry.code;
    }

    /**
     * Returns the fixed fallback string when the ad, its map or the key is missing; a present
     * entry returns its name as read, which may be empty.
     */
    public static String getName(AdModel adModel, String key) {
        String name;
        NamedConfigMap map = getMap(adModel);
        String fallback = decrypt_string.decrypt(new int[]{53168});
        if (map == null) {
            name = fallback;
        } else {
            Entry entry = map.entries.get(key);
            if (entry == null) {
                return fallback;
            }
            name = entry.name;
        }
        return name;
    }

    /**
     * Same lookup as getName but reads value, with its own fallback string.
     */
    public static String getValue(AdModel adModel, String key) {
        String value;
        NamedConfigMap map = getMap(adModel);
        String fallback = decrypt_string.decrypt(new int[]{23186});
        if (map == null) {
            value = fallback;
        } else {
            Entry entry = map.entries.get(key);
            if (entry == null) {
                return fallback;
            }
            value = entry.value;
        }
        return value;
    }

    /**
     * Same lookup as getName but reads extra, the field isValid requires for code 3 entries.
     */
    public static String getExtra(AdModel adModel, String key) {
        String extra;
        NamedConfigMap map = getMap(adModel);
        String fallback = decrypt_string.decrypt(new int[]{61012});
        if (map == null) {
            extra = fallback;
        } else {
            Entry entry = map.entries.get(key);
            if (entry == null) {
                return fallback;
            }
            extra = entry.extra;
        }
        return extra;
    }
}
