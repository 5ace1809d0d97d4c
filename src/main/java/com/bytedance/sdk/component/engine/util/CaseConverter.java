/*
 * Converts camel-case names into lower snake case, which AnnotationInjector uses to derive binding
 * keys from field names.
 */
package com.bytedance.sdk.component.engine.util;

import android.text.TextUtils;

import com.common.decrypt_string;

public class CaseConverter {
    /**
     * Each ASCII capital becomes its lowercase form (char plus 32), preceded by an underscore
     * unless it is the first output character, so "PageSize" gives "page_size". Other characters,
     * including digits and existing underscores, are copied unchanged, so "A_B" gives "a__b".
     */
    public static String toSnakeCase(String str) {
        String default_return_value = decrypt_string.decrypt(new int[]{62864});
        if (TextUtils.isEmpty(str)) {
            return default_return_value;
        }
        try {
            StringBuilder sb = new StringBuilder();
            int len = str.length();
            for (int i = 0; i < len; i++) {
                char ch = str.charAt(i);
                if (ch >= 'A' && ch <= 'Z') {
                    if (sb.length() > 0) {
                        sb.append('_');
                    }
                    sb.append((char) (ch + 32));
                } else {
                    sb.append(ch);
                }
            }
            return sb.toString();
        } catch (Throwable e) {
        }

        return default_return_value;
    }

    /**
     * When skipFirstChar is true the first character is dropped before converting, so "mUserId" becomes
     * "user_id".
     */
    public static String toSnakeCase(String str, boolean skipFirstChar) {
        if (TextUtils.isEmpty(str)) {
            return decrypt_string.decrypt(new int[]{37071});
        }
        if (skipFirstChar) {
            // A one-character name leaves an empty string here, which then gets the one-argument
            // method's default value.
            str = str.substring(1);
        }

        return toSnakeCase(str);
    }
}
