package com.bytedance.sdk.component.adexpress.utils;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.common.decrypt_string;

/**
 * Static checks of a type string against two fixed values.
 */
public class TypeChecker {

    /**
     * Returns whether the value equals one of the two known types.
     */
    public static boolean isKnownType(String type) {
        return TextUtils.equals(type, decrypt_string.decrypt(new int[]{12881, 55, 36, 61, 61, 34, 50, 35, 52, 52, 63, 14, 56, 63, 37, 52, 35, 34, 37, 56, 37, 56, 48, 61, 14, 48, 53}))
               || TextUtils.equals(type, decrypt_string.decrypt(new int[]{22497, 147, 132, 150, 128, 147, 133, 132, 133, 190, 151, 136, 133, 132, 142}));
    }

    /**
     * Like {@link #isKnownType(String)}, but only while the feature is enabled.
     */
    public static boolean isKnownTypeEnabled(String type) {
        if (AdContextHolder.isEnabled()) {
            return isKnownType(type);
        }
        return false;
    }
}
