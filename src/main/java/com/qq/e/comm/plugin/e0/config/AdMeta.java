/*
 * Reads display metadata from a JSON object: label, key, value, a sort order, a limit and a quota,
 * plus the raw items array. getLabels pulls one string field out of each element of that array.
 * With a null input, every field keeps its default, so items stays null and getLabels returns an
 * empty list.
 */
package com.qq.e.comm.plugin.e0.config;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdMeta {

    private String label;
    private String key;
    private String value;
    private int sortOrder;
    private int limit;
    private int quota;
    private JSONArray items;

    public AdMeta(JSONObject jsonObject) {
        if (null == jsonObject) {
            return;
        }

        // Defaults to -1 when absent, so an unset order can be told apart from an explicit 0.
        sortOrder = jsonObject.optInt(decrypt_string.decrypt(new int[]{11486, 172, 187, 170}), -1);
        jsonObject.optString(decrypt_string.decrypt(new int[]{58631, 106, 116, 96}));
        label = jsonObject.optString(decrypt_string.decrypt(new int[]{19902, 206, 223, 199, 210, 209, 223, 218}));
        limit = jsonObject.optInt(decrypt_string.decrypt(new int[]{16241, 20, 18, 1, 28}));
        jsonObject.optString(decrypt_string.decrypt(new int[]{51018, 58, 38, 43, 41, 47, 39, 47, 36, 62, 21, 35, 46}));
        quota = jsonObject.optInt(decrypt_string.decrypt(new int[]{58856, 137, 140, 134, 141, 156, 183, 129, 140}));
        key = jsonObject.optString(decrypt_string.decrypt(new int[]{8078, 224, 251, 252, 226}));
        value = jsonObject.optString(decrypt_string.decrypt(new int[]{22586, 86, 79, 72, 86}));
        jsonObject.optString(decrypt_string.decrypt(new int[]{48524, 254, 233, 253, 249, 233, 255, 248, 211, 229,
                232}));
        // Kept as the raw JSONArray. getLabels reads it on each call, so later changes to the
        // array show up in the returned labels.
        items = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{7515, 63, 62, 47, 58, 50, 55, 40}));
    }

    public int getQuota() {
        return quota;
    }

    public JSONArray getItems() {
        return items;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Builds a new list on every call, in array order. An element lacking the field contributes
     * optString's default instead of being skipped, so the list length always equals the array
     * length.
     */
    public List<String> getLabels() {
        List<String> list = new ArrayList<>();
        if (null != items && items.length() > 0) {
            for (int i = 0; i < items.length(); i++) {
                list.add(items.optJSONObject(i).optString(decrypt_string.decrypt(new int[]{22309, 73, 80, 87, 73})));
            }
        }

        return list;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getKey() {
        return key;
    }
}
