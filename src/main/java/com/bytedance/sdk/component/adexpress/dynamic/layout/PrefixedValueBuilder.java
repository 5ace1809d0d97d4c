/*
 * Builds a full string from a short value by putting a fixed prefix in front of it and, in some
 * cases, a fixed suffix after it.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import com.common.decrypt_string;

public class PrefixedValueBuilder {
    /**
     * A null or empty value is returned unchanged with no prefix. Otherwise the prefix is always
     * added. The suffix is skipped only when a fixed marker appears in the value after its first
     * character; a marker at index 0 counts as absent, because the test is greater than zero.
     */
    public static String build(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        StringBuilder ret = new StringBuilder(decrypt_string.decrypt(new int[]{39893, 189, 161, 161, 165, 166, 239, 250, 250, 166, 179, 230, 248, 179, 176, 248, 161, 186, 166, 251, 165, 178, 185, 166, 161, 180, 161, 165, 248, 161, 186, 160, 161, 188, 180, 186, 251, 182, 186, 184, 250, 186, 183, 191, 250, 180, 177, 248, 165, 180, 161, 161, 176, 167, 187, 250, 166, 161, 180, 161, 188, 182, 250, 188, 184, 180, 178, 176, 166, 250}));
        if (value.indexOf(decrypt_string.decrypt(new int[]{15219, 93})) > 0) {
            return ret.append(value).toString();
        } else {
            return ret.append(value).append(decrypt_string.decrypt(new int[]{35310, 192, 158, 128, 137})).toString();
        }
    }
}
