/*
 * Reads one string from a two-level nested JSON object: a fixed top-level member, then the member
 * named by the second argument, then the key given by the first. Every missing level or empty
 * value returns the third argument as the default.
 */
package com.bytedance.adsdk.extract;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * <pre>
 *     desc : 在外层对象中找到obj,继续在obj中找到key,找不到时返回默认值
 * </pre>
 */
public class NestedJsonExtractor implements ValueExtractor {
    @Override
    public Object extract(JSONObject jsonObject, Object[] arguments) {
        if (arguments == null || arguments.length < 3) {
            return null;
        }
        // Arguments are positional: key at 0, object name at 1, default at 2, and any extra
        // arguments are ignored. Each is converted with String.valueOf, so a null default comes
        // back as the text "null".
        int index = 0;
        String defaultVal = String.valueOf(arguments[index + 2]);
        String objectName = String.valueOf(arguments[index + 1]);
        String key        = String.valueOf(arguments[index]);
        if (TextUtils.isEmpty(key)) {
            return defaultVal;
        }
        if (jsonObject == null) {
            return defaultVal;
        }
        // The fixed member name comes from the decoded int array; if it is absent or not an
        // object, optJSONObject gives null and the default is returned.
        JSONObject outerObj = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{23858,91,3,10,92}));
        if (outerObj == null) {
            return defaultVal;
        }
        JSONObject targetObj = outerObj.optJSONObject(objectName);
        if (targetObj == null) {
            return defaultVal;
        }
        // optString returns an empty string for a missing key, which the next check turns into the
        // default value.
        String adExtraInfo = targetObj.optString(key);
        if (TextUtils.isEmpty(adExtraInfo)) {
            return defaultVal;
        }
        return adExtraInfo;
    }
}
