/*
 * Copies fields from a JSON object into an AdRequestItem: an int type, an id string, a payload
 * string and a source type that defaults to 0. A nested settings value, held as a JSON string, is
 * parsed into an AdSettings. When that value is missing, shorter than two characters or malformed,
 * a fixed fallback string is parsed instead, and config is left unchanged only if that also fails.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 配置文件解析器
 */
final class ConfigParser3 {

    // 参数解析
    static void parse(AdRequestItem item, JSONObject jsonObj) {
        item.type = jsonObj.optInt(decrypt_string.decrypt(new int[]{46324, 130, 145, 134}));
        item.id = jsonObj.optString(decrypt_string.decrypt(new int[]{24326, 111, 98}));
        item.encryptedPayload = jsonObj.optString(decrypt_string.decrypt(new int[]{19749, 65, 68, 81, 68}));
        item.sourceType = jsonObj.optInt(decrypt_string.decrypt(new int[]{40107, 196, 217, 194, 206, 197, 223, 202, 223, 194, 196, 197}), 0);
        JSONObject obj = null;

        String settingsJson = jsonObj.optString(decrypt_string.decrypt(new int[]{62464, 100, 115, 108, 95, 112, 114, 111}));
        // Fewer than two characters cannot hold the two braces of a JSON object, so such values
        // skip parsing and go straight to the fallback.
        if (settingsJson != null && settingsJson.length() >= 2) {
            try {
                obj = new JSONObject(settingsJson);
            } catch (Exception e) {

            }
        }
        // 解析失败时使用默认配置
        if (obj == null) {
            settingsJson = decrypt_string.decrypt(new int[]{45737, 210, 212});
            try {
                obj = new JSONObject(settingsJson);
            } catch (Exception e) {

            }
        }

        if (obj != null) {
            item.config = new AdSettings(obj);
        }
    }
}
