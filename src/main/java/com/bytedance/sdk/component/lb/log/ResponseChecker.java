/*
 * Reports whether a map's value under one of two keys contains a fixed substring. The first key is
 * tried first, and the second key is used only when the first value is empty or absent. When both
 * are empty, a default string is checked instead. A null map returns false.
 */
package com.bytedance.sdk.component.lb.log;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Map;

public class ResponseChecker {
    public static boolean containsFlag(Map<String, String> paramMap) {
        if (paramMap == null)
            return false;
        String result = decrypt_string.decrypt((new int[]{60296, 235, 231, 230, 252, 237, 230, 252, 165, 252, 241, 248, 237}));
        String vs = null;
        // Map.get matches keys exactly, so a key that differs only in letter case is not found.
        if (!TextUtils.isEmpty(paramMap.get(result))) {
            vs = paramMap.get(result);
        } else {
            result = decrypt_string.decrypt((new int[]{9679, 140, 160, 161, 187, 170, 161, 187, 226, 155, 182, 191, 170}));
            if (TextUtils.isEmpty(paramMap.get(result))) {
                vs = decrypt_string.decrypt((new int[]{54332}));
            } else {
                vs = paramMap.get(result);
            }
        }
        String secStr = decrypt_string.decrypt((new int[]{44049, 112, 97, 97, 125, 120, 114, 112, 101, 120, 126, 127, 62, 126, 114, 101, 116, 101, 60, 98, 101, 99, 116, 112, 124}));
        // contains is a case-sensitive substring test, so the marker may appear anywhere in the
        // value.
        if (vs.contains(secStr))
            return true;
        return false;
    }
}
