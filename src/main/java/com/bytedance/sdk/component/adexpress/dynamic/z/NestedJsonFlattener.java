/*
 * Turns one JSON object into a single-level map from composite string keys to values, built by
 * flatten() and read back through getValue() and hasKey(). flatten() walks the root's top-level
 * keys and handles each key in one of four ways. One specific key holds an array of objects that
 * is expanded by index. Another holds a string that is parsed as JSON and expanded, with some
 * special cases. Any other object is expanded one level, and every remaining value is stored under
 * its own key. flattenObject() expands one nested object for the parsed-string branch. Both
 * methods write into the same flatValues map, which is never cleared, so a second flatten() call
 * overwrites or adds entries.
 */
package com.bytedance.sdk.component.adexpress.dynamic.z;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the raw root JSON plus the flat map built by flatten(). Lookups return null until flatten() has run,
 * and hasKey(key) is the only way to tell a missing key apart.
 */
public class NestedJsonFlattener {
    private JSONObject root;
    /**
     * Keys are path parts joined by a decoded separator string. A value can still be a JSONObject
     * or JSONArray wherever a level is not expanded, and JSONObject.NULL is stored as is.
     */
    private HashMap<String, Object> flatValues = new HashMap<String, Object>();

    public NestedJsonFlattener(JSONObject root) {
        this.root = root;
    }

    public Object getValue(String key) {
        return flatValues.containsKey(key) ? flatValues.get(key) : null;
    }

    public boolean hasKey(String key) {
        return flatValues.containsKey(key);
    }

    /**
     * Flattens the nested JSON into a single map whose keys join the path parts with a separator.
     */
    public void flatten() {
        // root must be non-null. The order of JSONObject.keys() decides which put wins when two
        // paths build the same composite key.
        Iterator<String> keys = root.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = root.opt(key);
            // For this key the value must be a JSONArray, otherwise the key adds nothing. Only
            // object elements are expanded, so with elements {a:1}, 5, {b:2} the entries are
            // key·0·a→1 and key·2·b→2, and index 1 is skipped.
            if (TextUtils.equals(decrypt_string.decrypt(new int[]{17156, 109, 105, 101, 99, 97}), key)){
                if (value instanceof JSONArray) {
                    for (int i = 0; i < ((JSONArray)value).length(); i++) {
                        JSONObject jsonObject = ((JSONArray)value).optJSONObject(i);
                        if (jsonObject != null) {
                            Iterator<String> abstractKeys = jsonObject.keys();
                            while (abstractKeys.hasNext()) {
                                String innKey = abstractKeys.next();
                                Object innValue = jsonObject.opt(innKey);
                                flatValues.put(key + decrypt_string.decrypt(new int[]{57189, 75}) + i + decrypt_string.decrypt(new int[]{57189, 75}) + innKey, innValue);
                            }
                        }
                    }
                }
            } else {
                // For this key the value must be a String holding JSON. A non-string value, or
                // text the JSONObject constructor rejects, adds no entries; a parse failure is
                // only printed.
                if (TextUtils.equals(decrypt_string.decrypt(new int[]{11353, 61, 32, 55, 56, 52, 48, 58, 6, 58, 43, 60, 56, 45, 48, 47, 60}), key)) {
                    if (value instanceof String) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) value);
                            Iterator<String> abstractKeys = jsonObject.keys();
                            while (abstractKeys.hasNext()) {
                                String innKey = abstractKeys.next();
                                Object innValue = jsonObject.opt(innKey);
                                // Arrays under inner keys other than the two excluded ones are
                                // spread by index, as key·innKey·0, key·innKey·1 and so on. Arrays
                                // under the two excluded keys skip this and are stored whole at
                                // the final put.
                                if (innValue instanceof JSONArray && !TextUtils.equals(innKey, decrypt_string.decrypt(new int[]{61355, 216, 195, 196, 217, 223, 244, 219, 195, 217, 202, 216, 206})) && !TextUtils.equals(innKey, decrypt_string.decrypt(new int[]{44336, 92, 95, 94, 87, 111, 64, 88, 66, 81, 67, 85}))) {
                                    for (int i = 0; i < ((JSONArray) innValue).length(); i++) {
                                        flatValues.put(key + decrypt_string.decrypt(new int[]{57189, 75}) + innKey + decrypt_string.decrypt(new int[]{57189, 75}) + i, ((JSONArray) innValue).opt(i));
                                    }
                                    continue;
                                }
                                if (innValue instanceof JSONObject) {
                                    // Only this inner key gets its object expanded one level here.
                                    // Objects under other keys fall through to the next check.
                                    if (TextUtils.equals(innKey, decrypt_string.decrypt(new int[]{51752, 75, 71, 93, 88, 71, 70}))) {
                                        Iterator<String> absKeys = ((JSONObject) innValue).keys();
                                        while (absKeys.hasNext()) {
                                            String absKey = absKeys.next();
                                            Object absVal = ((JSONObject) innValue).opt(absKey);
                                            flatValues.put(key + decrypt_string.decrypt(new int[]{57189, 75}) + innKey + decrypt_string.decrypt(new int[]{57189, 75}) + absKey, absVal);
                                        }
                                        continue;
                                    }
                                }
                                if (innValue instanceof JSONObject) {
                                    // This inner key is handed to flattenObject, which can add two
                                    // further path levels.
                                    if (TextUtils.equals(innKey, decrypt_string.decrypt(new int[]{11586, 46, 43, 52, 39, 29, 48, 45, 45, 47, 29, 38, 35, 54, 35}))) {
                                        flattenObject(key, innKey, innValue);
                                        continue;
                                    }
                                }
                                // Everything not handled above is stored unexpanded under
                                // key·innKey, including objects under other keys and the arrays
                                // under the excluded keys.
                                flatValues.put(key + decrypt_string.decrypt(new int[]{57189, 75}) + innKey, innValue);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Only one level is expanded here. Nested objects and arrays inside are kept
                    // as values.
                    if (value instanceof JSONObject) {
                        if (value != null) {
                            Iterator<String> abstractKeys = ((JSONObject) value).keys();
                            while (abstractKeys.hasNext()) {
                                String innKey = abstractKeys.next();
                                Object innValue = ((JSONObject) value).opt(innKey);
                                flatValues.put(key + decrypt_string.decrypt(new int[]{57189, 75}) + innKey, innValue);
                            }
                        }
                    } else {
                        // Scalars, arrays and JSONObject.NULL are stored under the top-level key
                        // itself.
                        flatValues.put(key, value);
                        if (value instanceof String) {
                            flatValues.put(key, value);
                        }
                    }
                }
            }
        }
    }

    /**
     * prefix is the top-level key and subKey the inner key, so entries take the form
     * prefix·subKey·subAbsKey. The separator comes from its own decoded string.
     */
    private void flattenObject(String prefix, String subKey, Object sourceObject) {
        Iterator<String> subAbsKeys = ((JSONObject) sourceObject).keys();
        while (subAbsKeys.hasNext()) {
            String subAbsKey = subAbsKeys.next();
            Object subAbsVal = ((JSONObject) sourceObject).opt(subAbsKey);
            // Only this array key gets per-element expansion, as prefix·subKey·subAbsKey·i·innKey,
            // and non-object elements are skipped. Any other value, including that key when it
            // holds a non-array, is stored whole.
            if (subAbsVal instanceof JSONArray && TextUtils.equals(subAbsKey, decrypt_string.decrypt(new int[]{47492, 244, 246, 235, 224, 241, 231, 240, 219, 237, 234, 226, 235, 247}))) {
                for (int i = 0; i < ((JSONArray) subAbsVal).length(); i++) {
                    JSONObject jsonObject = ((JSONArray) subAbsVal).optJSONObject(i);
                    if (jsonObject == null) {
                        continue;
                    }
                    Iterator<String> abstractKeys = jsonObject.keys();
                    while (abstractKeys.hasNext()) {
                        String innKey = abstractKeys.next();
                        Object innValue = jsonObject.opt(innKey);
                        flatValues.put(prefix + decrypt_string.decrypt(new int[]{41092, 170}) + subKey + decrypt_string.decrypt(new int[]{41092, 170}) + subAbsKey + decrypt_string.decrypt(new int[]{41092, 170}) + i + decrypt_string.decrypt(new int[]{41092, 170}) + innKey, innValue);
                    }
                }
            } else {
                flatValues.put(prefix + decrypt_string.decrypt(new int[]{41092, 170}) + subKey + decrypt_string.decrypt(new int[]{41092, 170}) + subAbsKey, subAbsVal);
            }
        }
    }
}
