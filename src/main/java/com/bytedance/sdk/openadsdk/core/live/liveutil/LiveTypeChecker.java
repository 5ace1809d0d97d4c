/*
 * Screens live-ad input. hasNoBlockedType rejects a material JSON array when any element's type
 * field equals one of three decoded values. hasExtInfo tests whether an ad's extension JSON
 * carries one decoded key. hasNoBlockedType answers true for empty or unparseable input.
 */
package com.bytedance.sdk.openadsdk.core.live.liveutil;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.video.AdExtInfo;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播广告类型校验工具类
 * <p>
 * 检查素材中各元素的类型是否被禁止，以及广告扩展信息中是否带有指定字段。
 */
public class LiveTypeChecker {

    /**
     * 检查素材 JSON 中各元素的类型是否被允许
     *
     * @param materialJson 素材 JSON 字符串
     * @return true=素材不含禁止的类型；false=含禁止类型
     */
    public static boolean hasNoBlockedType(String materialJson) {
        if (!TextUtils.isEmpty(materialJson)) {
            try {
                JSONArray arr = new JSONArray(materialJson);
                for (int i = 0, size = arr.length(); i < size; i++) {
                    // getJSONObject throws for a non-object element; the catch then returns true,
                    // so such input is treated as allowed.
                    JSONObject obj = arr.getJSONObject(i);
                    if (obj == null) continue;

                    String type = obj.optString(decrypt_string.decrypt(new int[]{1497, 183, 184, 180, 188}), null);
                    // optString with a null fallback makes an element without the type field
                    // compare unequal to all three values, so it is allowed.
                    if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{9716, 145, 151, 171, 134, 145, 131, 149, 134, 144, 171, 147, 155, 152, 144}))
                            || TextUtils.equals(type, decrypt_string.decrypt(new int[]{58758, 244, 227, 241, 231, 244, 226, 217, 225, 233, 234, 226}))
                            || TextUtils.equals(type, decrypt_string.decrypt(new int[]{11907, 226, 246, 247, 235, 220, 241, 230, 244, 226, 241, 231, 220, 228, 236, 239, 231}))) {
                        return false;
                    }
                }
            } catch (Throwable t) {
                return true; // 解析失败时返回 true
            }
        }

        // Empty or null input, and arrays where no element matches, reach here; for example "[]"
        // gives true.
        return true;
    }

    /**
     * 检查广告扩展信息中是否带有指定字段
     *
     * @param adModel 广告对象
     * @return true=扩展信息中带有该字段
     */
    public static boolean hasExtInfo(AdModel adModel) {
        AdExtInfo ext = adModel.getExtInfo();
        if (ext != null) {
            JSONObject ciJson = ext.getExtJson();
            // opt returns null only for an absent key, so a key present with any value, including
            // JSON null, counts as present.
            return ciJson != null && ciJson.opt(decrypt_string.decrypt(new int[]{46346, 121, 105, 98, 111, 103, 107, 85, 103, 107, 122})) != null;
        }
        return false;
    }
}
