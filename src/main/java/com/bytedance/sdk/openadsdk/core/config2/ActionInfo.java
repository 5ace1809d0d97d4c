/*
 * Holds one action record taken from a JSON object and can turn it back into one. fromJson fills
 * all seven fields in one pass with opt lookups, so a missing key leaves an empty string, 0 or
 * null and never throws. toJson writes the same seven fields into a new object. Both methods build
 * their keys at run time with decrypt_string.decrypt rather than using literals, so a key can only
 * be changed through its int array.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionInfo {
    private String name;
    private String desc;
    private String type;
    private String value;
    private String url;
    /**
     * Read with optInt, so it is 0 when the key is absent or not a number.
     */
    private int level;
    /**
     * Stays null when the key is absent or its value is not a JSON object.
     */
    private JSONObject extra;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public String getUrl() {
        return url;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Returns null only for null input. Otherwise each field uses optString, optInt or
     * optJSONObject, so a partial or empty object still gives a non-null ActionInfo with defaults.
     */
    public static ActionInfo fromJson(JSONObject actionInfo) {
        if (actionInfo == null) return null;
        ActionInfo action = new ActionInfo();
        action.name = actionInfo.optString(decrypt_string.decrypt(new int[]{0x1231, 0x58, 0x55}));
        action.desc = actionInfo.optString(decrypt_string.decrypt(new int[]{0xef81, 0xe5, 0xe0, 0xf5, 0xe0}));
        action.value = actionInfo.optString(decrypt_string.decrypt(new int[]{0x9df3, 0x86, 0x81, 0x9f}));
        action.type = actionInfo.optString(decrypt_string.decrypt(new int[]{0xf063, 0xe, 0x7, 0x56}));
        action.url = actionInfo.optString(decrypt_string.decrypt(new int[]{0xd477, 0x12, 0xf, 0x7, 0x5, 0x12, 0x4, 0x4, 0x28, 0x10, 0x12, 0x4, 0x3, 0x2, 0x5, 0x12, 0x28, 0x7, 0x5, 0x1e, 0x18, 0x5, 0x1e, 0x3, 0xe}));
        action.level = actionInfo.optInt(decrypt_string.decrypt(new int[]{0x7bab, 0xc6, 0xca, 0xdf, 0xce, 0xd9, 0xc2, 0xca, 0xc7, 0xf4, 0xdf, 0xd2, 0xdb, 0xce}));
        action.extra = actionInfo.optJSONObject(decrypt_string.decrypt(new int[]{0x3d9e, 0xfd, 0xeb, 0xed, 0xea, 0xf1, 0xf3, 0xc1, 0xfd, 0xf1, 0xf3, 0xee, 0xf1, 0xf0, 0xfb, 0xf0, 0xea, 0xed}));
        return action;
    }

    /**
     * Builds a fresh object on every call. A JSONException from put is printed, and the partly
     * filled object is still returned. On Android, put with a null value removes the key, so a
     * null extra is simply left out.
     */
    public JSONObject toJson() {
        JSONObject info = new JSONObject();
        try {
            info.put(decrypt_string.decrypt(new int[]{0x9fee, 0x87, 0x8a}), name);
            info.put(decrypt_string.decrypt(new int[]{0x4781, 0xec, 0xe5, 0xb4}), type);
            info.put(decrypt_string.decrypt(new int[]{0x5f49, 0x3c, 0x3b, 0x25}), value);
            info.put(decrypt_string.decrypt(new int[]{0x6f66, 0x2, 0x7, 0x12, 0x7}), desc);
            info.put(decrypt_string.decrypt(new int[]{0x16d9, 0xb4, 0xb8, 0xad, 0xbc, 0xab, 0xb0, 0xb8, 0xb5, 0x86, 0xad, 0xa0, 0xa9, 0xbc}), level);
            info.put(decrypt_string.decrypt(new int[]{0xee8a, 0xe9, 0xff, 0xf9, 0xfe, 0xe5, 0xe7, 0xd5, 0xe9, 0xe5, 0xe7, 0xfa, 0xe5, 0xe4, 0xef, 0xe4, 0xfe, 0xf9}), extra);
            info.put(decrypt_string.decrypt(new int[]{0x91d2, 0xb7, 0xaa, 0xa2, 0xa0, 0xb7, 0xa1, 0xa1, 0x8d, 0xb5, 0xb7, 0xa1, 0xa6, 0xa7, 0xa0, 0xb7, 0x8d, 0xa2, 0xa0, 0xbb, 0xbd, 0xa0, 0xbb, 0xa6, 0xab}), url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
}
