/*
 * Holds the settings for a reward popup: a url, a type, two flags, a list of ids and a key. It is
 * made either by Builder, which reads the key from a RewardView, or by parsing a JSON string.
 * toJson writes the fields back out under keys from decrypt_string, and getIdMap turns the id list
 * into a lookup map.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.ui.countdown;

import com.bytedance.sdk.openadsdk.core.component.reward.ui.dialog.RewardView;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 激励弹层信息
 */
public class RewardInfo {
    String url;
    int type;
    boolean valid;
    JSONArray ids;
    boolean enabled;
    String key;

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getKey() {
        return key;
    }

    public Map<Integer, Boolean> getIdMap() {
        // Each id maps to true, so [3, 7] gives {3=true, 7=true}. A null list, or an element that
        // is not an Integer, throws inside the try; the map is returned with whatever was added
        // before that, which is empty for a null list.
        Map<Integer, Boolean> map = new HashMap<>();
        try {
            for (int i = 0; i < ids.length(); i++) {
                map.put((int) ids.get(i), true);
            }
        } catch (Exception ignore) {
        }
        return map;
    }

    /**
     * Only Builder.build calls this. The key is read from host, so setHost has to be called before
     * build.
     */
    private RewardInfo(String url, int type, boolean valid, JSONArray ids, boolean enabled, RewardView host) {
        this.url = url;
        this.type = type;
        this.valid = valid;
        this.ids = ids;
        this.enabled = enabled;
        this.key = host.getRewardKey();
    }

    /**
     * Bad JSON leaves every field at its Java default: a null url, ids and key, 0, and false.
     * Missing keys do not throw, because the opt calls return "", 0, false or null. Each read has
     * its own try, and a failure stops the reads after it.
     */
    public RewardInfo(String data) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
        } catch (Exception ignore) {
            return;
        }
        try {
            url = jsonObject.optString(decrypt_string
                    .decrypt(new int[] { 48057, 212, 220, 205, 216, 230, 212, 221, 140 }));
        } catch (Exception ignore) {
            return;
        }
        try {
            type = jsonObject.optInt(decrypt_string
                    .decrypt(new int[] { 6213, 38, 42, 43, 54, 48, 40, 32, 26, 49, 44, 40, 32 }));
        } catch (Exception ignore) {
            return;
        }
        try {
            valid = jsonObject.optBoolean(decrypt_string.decrypt(
                    new int[] { 6858, 163, 185, 149, 188, 163, 174, 175, 165, 149, 169, 165, 167, 186, 166, 175, 190, 175, 174 }));
        } catch (Exception ignore) {
            return;
        }
        try {
            ids = jsonObject.optJSONArray(decrypt_string.decrypt(
                    new int[] { 23606, 68, 83, 65, 87, 68, 82, 105, 64, 83, 68, 95, 80, 79, 105, 87, 68, 68, 87, 79 }));
        } catch (Exception ignore) {
            return;
        }
        try {
            enabled = jsonObject.optBoolean(decrypt_string
                    .decrypt(new int[] { 44914, 27, 1, 45, 31, 7, 6, 23 }));
        } catch (Exception ignore) {
            return;
        }
        try {
            key = jsonObject.optString(decrypt_string
                    .decrypt(new int[] { 59934, 110, 114, 127, 103, 65, 127, 121, 127, 119, 112, 65, 109, 106, 108, 119, 112, 121 }));
        } catch (Exception ignore) {
        }
    }

    /**
     * Each field goes in under its own try, and a failure returns what was written so far. A null
     * url, ids or key is left out, because org.json's put removes the name when the value is null.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string
                    .decrypt(new int[] { 51511, 90, 82, 67, 86, 104, 90, 83, 2 }), url);
        } catch (Exception ignore) {
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(
                    new int[] { 3297, 130, 142, 143, 146, 148, 140, 132, 190, 149, 136, 140, 132 }), type);
        } catch (Exception ignore) {
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(
                    new int[] { 11295, 118, 108, 64, 105, 118, 123, 122, 112, 64, 124, 112, 114, 111, 115, 122, 107, 122, 123 }), valid);
        } catch (Exception ignore) {
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(
                    new int[] { 45561, 139, 156, 142, 152, 139, 157, 166, 143, 156, 139, 144, 159, 128, 166, 152, 139, 139, 152, 128 }), ids);
        } catch (Exception ignore) {
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt_string
                    .decrypt(new int[] { 23075, 74, 80, 124, 78, 86, 87, 70 }), enabled);
        } catch (Exception ignore) {
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt_string
                    .decrypt(new int[] { 26067, 163, 191, 178, 170, 140, 178, 180, 178, 186, 189, 140, 160, 167, 161, 186, 189, 180 }), key);
        } catch (Exception ignore) {
        }
        return jsonObject;
    }


    /**
     * Fields start at Java defaults, so anything not set builds as null, 0 or false; only host
     * must be set.
     */
    public static class Builder {
        String url;
        int type;
        boolean valid;
        JSONArray ids;
        boolean enabled;
        RewardView host;

        public RewardInfo build() {
            return new RewardInfo(url, type, valid, ids, enabled, host);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setValid(boolean valid) {
            this.valid = valid;
            return this;
        }

        public Builder setIds(Set<Integer> idSet) {
            // The ids are wrapped in a new JSONArray built from the set, so their order follows
            // the set's iteration order.
            ids = new JSONArray(idSet);
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setHost(RewardView host) {
            this.host = host;
            return this;
        }
    }
}
