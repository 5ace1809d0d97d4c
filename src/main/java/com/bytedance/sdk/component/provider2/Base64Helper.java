/*
 * Converts strings to and from URL-safe Base64 without line breaks (flag 10 is Base64.URL_SAFE |
 * Base64.NO_WRAP), using the platform default charset; null or empty input returns a fixed value
 * from decrypt_string instead.
 */
package com.bytedance.sdk.component.provider2;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;

public class Base64Helper {
    public static String encode(String str) {
        if (TextUtils.isEmpty(str)) {
            return decrypt_string.decrypt(new int[]{9793});
        }
        return Base64.encodeToString(str.getBytes(), 10);
    }

    public static String decode(String str) {
        if (TextUtils.isEmpty(str)) {
            return decrypt_string.decrypt(new int[]{34987});
        }
        return new String(Base64.decode(str, 10));
    }
}
