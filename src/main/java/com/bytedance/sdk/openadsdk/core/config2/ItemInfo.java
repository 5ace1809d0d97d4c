/*
 * Holds one item's title, type, URL, content, icon, extra text, count and duration, and converts
 * it to and from a JSONObject. toJson writes seven fields and fromJson reads the same seven with
 * matching keys, so a round trip keeps everything except count, which comes back as 0. Errors
 * during either conversion are caught and logged, and the partly filled object is still returned
 * rather than null.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ItemInfo {

    private String title;
    private int type;
    private String url;
    private String content;
    private String icon;
    private String extra;
    private int count;
    private int duration;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getIcon() {
        return this.icon;
    }

    @Override
    public String toString() {
        // The text is whatever toJson produced, so it has the same fields and omissions.
        return toJson().toString();
    }

    // The count is not serialized.
    public JSONObject toJson() {
        // The puts run in order inside one try block; if one throws, the fields after it are
        // missing from the returned object. JSONObject.put with a null value removes the key, so a
        // null title, URL, content, icon or extra is omitted rather than written as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{38725, 50, 38, 26, 54, 46, 44, 53, 26, 49, 60, 53, 32}), getType());
            jsonObject.put(decrypt_string.decrypt(new int[]{16903, 112, 100, 88, 106, 110, 105, 110, 102, 119, 119, 88, 107, 110, 105, 108}), getTitle());
            jsonObject.put(decrypt_string.decrypt(new int[]{3757, 204, 201, 219, 242, 196, 201}), getUrl());
            jsonObject.put(decrypt_string.decrypt(new int[]{34300, 143, 149, 136, 153, 163, 149, 152}), getContent());
            jsonObject.put(decrypt_string.decrypt(new int[]{30967, 128, 148, 168, 152, 135, 146, 153, 168, 154, 146, 131, 159, 152, 147}), getDuration());
            jsonObject.put(decrypt_string.decrypt(new int[]{30820, 19, 7, 59, 9, 13, 10, 13, 5, 20, 20, 59, 23, 0, 15}), getIcon());
            jsonObject.put(decrypt_string.decrypt(new int[]{17446, 81, 69, 121, 71, 86, 86, 79, 66}), getExtra());
        } catch (Throwable t) {
            LogUtils.d(decrypt_string.decrypt(new int[]{55020, 152, 131, 191, 152, 158, 133, 130, 139, 204, 138, 141, 133, 128, 137, 136, 214}) + t.getMessage());
        }
        return jsonObject;
    }

    /**
     * Returns null only for null input. optString and optInt supply empty strings and 0 for
     * missing keys, so a sparse object still yields an ItemInfo, with empty strings in place of
     * nulls.
     */
    public static ItemInfo fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ItemInfo itemInfo = new ItemInfo();
        try {
            itemInfo.setType(jsonObject.optInt(decrypt_string.decrypt(new int[]{64212, 163, 183, 139, 167, 191, 189, 164, 139, 160, 173, 164, 177})));
            itemInfo.setTitle(jsonObject.optString(decrypt_string.decrypt(new int[]{5243, 12, 24, 36, 22, 18, 21, 18, 26, 11, 11, 36, 23, 18, 21, 16})));
            itemInfo.setUrl(jsonObject.optString(decrypt_string.decrypt(new int[]{4272, 209, 212, 198, 239, 217, 212})));
            itemInfo.setContent(jsonObject.optString(decrypt_string.decrypt(new int[]{47406, 93, 71, 90, 75, 113, 71, 74})));
            itemInfo.setDuration(jsonObject.optInt(decrypt_string.decrypt(new int[]{44156, 11, 31, 35, 19, 12, 25, 18, 35, 17, 25, 8, 20, 19, 24})));
            itemInfo.setIcon(jsonObject.optString(decrypt_string.decrypt(new int[]{54712, 207, 219, 231, 213, 209, 214, 209, 217, 200, 200, 231, 203, 220, 211})));
            itemInfo.setExtra(jsonObject.optString(decrypt_string.decrypt(new int[]{42452, 163, 183, 139, 181, 164, 164, 189, 176})));

        } catch (Throwable t) {
            LogUtils.d(decrypt_string.decrypt(new int[]{50806, 6, 23, 4, 5, 19, 86, 33, 19, 21, 30, 23, 2, 50, 23, 2, 23, 86, 16, 23, 31, 26, 19, 18, 76}) + t.getMessage());
        }
        return itemInfo;
    }
}
