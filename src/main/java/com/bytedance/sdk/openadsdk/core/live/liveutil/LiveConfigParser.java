/*
 * Parses live-ad configuration. getCount reads one integer from a map entry. isLiveConfig parses a
 * JSON string, requires a nested config object, and then asks hasActiveEntry, which parses the
 * same string again, whether any item qualifies. isLiveConfig returns true only when the object
 * exists and no item qualifies, and parse or type failures give 0 or false.
 */
package com.bytedance.sdk.openadsdk.core.live.liveutil;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播配置解析器
 */
public class LiveConfigParser {

    /**
     * Reads the decoded key and unboxes the value to int. A null map, a missing key or a
     * non-Integer value such as a Long throws inside the try and leaves the result at 0.
     */
    public static int getCount(Map<String, Object> entry) {
        int adCount = 0;
        Object c = null;
        try {
            c = entry.get(decrypt_string.decrypt(new int[]{13566, 146, 151, 136, 155, 161, 141, 159, 159, 141, 161, 142, 159, 140, 159, 147, 161, 151, 144, 138, 155, 140, 159, 157, 138, 151, 145, 144, 161, 138, 135, 142, 155}));
            adCount = (int) c;
        } catch (Exception e) {
            // 取值或转换失败时返回 0
        }

        return adCount;
    }
    /**
     * 判断是否为合法的直播配置JSON
     *
     * @param jsonStr 配置 JSON 字符串
     * @return true=含配置对象且其中没有有效条目
     */
    public static boolean isLiveConfig(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return false;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            // 配置对象不存在时返回 false
            String configKey = decrypt_string.decrypt(new int[]{9090, 231, 236, 246, 231, 240, 221, 240, 231, 243, 247, 231, 241, 246});
            JSONObject liveObject = jsonObject.optJSONObject(configKey);
            if (liveObject == null) return false;

            // hasActiveEntry re-parses jsonStr instead of reusing liveObject, and its result is
            // inverted here, so a config holding a qualifying item makes this method return false.
            boolean expired = hasActiveEntry(jsonStr);
            return !expired;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断配置中是否至少有一个有效条目：
     * 配置标志为 1，且条目标志为 1、整数值与长整数值均大于 0
     *
     * @param response 配置 JSON 字符串
     * @return true=存在有效条目；解析出错时返回 false
     */
    private static boolean hasActiveEntry(String response) {
        if (TextUtils.isEmpty(response)) return false;
        Object liveObj = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            String configKey = decrypt_string.decrypt(new int[]{55625, 44, 39, 61, 44, 59, 22, 59, 44, 56, 60, 44, 58, 61});
            liveObj = jsonObject.optJSONObject(configKey);
            if (liveObj == null) return false;
        } catch (Exception e) {
            return false;
        }

        String flagKey = decrypt_string.decrypt(new int[]{4398, 79, 77, 90, 71, 88, 71, 90, 87, 113, 90, 87, 94, 75});
        String itemsKey = decrypt_string.decrypt(new int[]{30917, 172, 171, 166, 183, 154, 166, 170, 176, 181, 170, 171});

        // optInt gives 0 for a missing or non-numeric flag, so only an explicit 1 together with an
        // items array lets the scan start.
        int flag = ((JSONObject) liveObj).optInt(flagKey);
        JSONArray items = ((JSONObject) liveObj).optJSONArray(itemsKey);
        if (flag != 1 || items == null) return false;

        try {
            for (int i = 0; i < items.length(); i++) {
                // optJSONObject returns null for a non-object element; the optInt below then
                // throws, and the catch ends the whole scan with false instead of skipping that
                // element.
                JSONObject item = items.optJSONObject(i);

                String itemFlagKey = decrypt_string.decrypt(new int[]{22759, 142, 137, 147, 130, 149, 134, 132, 147, 142, 136, 137, 184, 147, 158, 151, 130});
                int itemFlag = item.optInt(itemFlagKey);
                // Each failed check skips only the current item; for example [{item flag 0}, {item
                // flag 1, count 2, long value 5}] returns true on the second item.
                if (itemFlag != 1) continue;

                String itemCountKey = decrypt_string.decrypt(new int[]{2940, 8, 29, 15, 23, 35, 8, 21, 17, 25});
                int itemCount = item.optInt(itemCountKey);
                if (itemCount <= 0) continue;

                String itemLongKey = decrypt_string.decrypt(new int[]{31985, 135, 144, 157, 132, 148});
                long itemLong = item.optLong(itemLongKey);
                if (itemLong > 0) {
                    return true; // 存在有效条目
                }
            }
        } catch (Exception e) {
            // 条目不是对象等解析错误时返回 false
            return false;
        }
        // Reached when the array is empty or no item passes all three checks.
        return false;
    }
}
