/*
 * Looks up a value under a first fixed key and, when that is missing or empty, returns whatever
 * the map holds under a second fixed key; a null or empty map gives null.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Map;

public class StringMapHelper {
    public static String getPreferredValue(Map<String, String> map) {
        if (map == null || map.isEmpty()) return null;

        String primaryKeyA = decrypt_string.decrypt(new int[]{28079, 204, 192, 193, 219, 202, 193, 219, 130, 219, 214, 223, 202});
        String value = map.get(primaryKeyA);

        if (TextUtils.isEmpty(value)) {
            String primaryKeyB = decrypt_string.decrypt(new int[]{14296, 155, 183, 182, 172, 189, 182, 172, 245, 140, 161, 168, 189});
            value = map.get(primaryKeyB);
        }

        return value;
    }
}
