/*
 * Returns the first argument whose text form is non-empty and differs from one fixed excluded
 * string, or null when the array is null, empty or has no such argument.
 */
package com.bytedance.adsdk.extract;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 返回第一个非空且不等于排除值的参数
 */
public class FirstValueExtractor implements ValueExtractor {
    @Override
    public Object extract(JSONObject jsonObject, Object[] arguments) {
        if (arguments == null || arguments.length <= 0) {
            return null;
        }
        for (int i = 0 ; i < arguments.length ; i ++ ) {
            // String.valueOf turns a null argument into the text "null" instead of failing, and
            // any other object is compared through its toString form.
            String val = String.valueOf(arguments[i]);
            if (!TextUtils.isEmpty(val) && !TextUtils.equals(val, decrypt_string.decrypt(new int[]{5113,151,140,149,149}))) {
                return val;
            }
        }
        return null;
    }
}
