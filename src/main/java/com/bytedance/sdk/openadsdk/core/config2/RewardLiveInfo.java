/*
 * Holds one live entry's eighteen fields, read from JSON by parse and written back out by toJson,
 * which covers every field, or by toSimpleJson, which covers ten. The click-handler accessors
 * route through the rest of the class: isValid defers to isAvailable, the toast text is the
 * description, and the request body is the simple JSON. isAvailable requires both the valid flag
 * and a positive duration.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardLiveInfo {
    private long startTime;
    private String url;
    private String name;
    private long endTime;
    private boolean valid;
    private int level;
    private int type;
    private long count;
    private String desc;
    private long expireTime;
    private long duration;
    private int index;
    private long size;
    private String imageUrl;
    private String iconUrl;
    private String token;
    private String code;
    private String title;

    public static RewardLiveInfo parse(JSONObject json) {
        // A null input gives null rather than an empty entry, so callers must check the result.
        if (json == null) {
            return null;
        }
        // Missing keys leave numbers at 0, valid at false and strings at "", so an entry parsed
        // from an empty object is not available.
        RewardLiveInfo info = new RewardLiveInfo();
        info.startTime = json.optLong(decrypt_string.decrypt(new int[]{36791, 194, 196, 210, 197, 232, 222, 211}));
        info.url = json.optString(decrypt_string.decrypt(new int[]{27568, 211, 223, 197, 192, 223, 222, 239, 221, 213, 196, 209, 239, 217, 212}));
        info.name = json.optString(decrypt_string.decrypt(new int[]{19659, 190, 165, 162, 186, 190, 174, 148, 162, 175}));
        info.endTime = json.optLong(decrypt_string.decrypt(new int[]{9938, 182, 183, 164, 187, 177, 183, 141, 187, 182}));
        info.valid = json.optBoolean(decrypt_string.decrypt(new int[]{432, 216, 209, 195, 239, 211, 223, 197, 192, 223, 222}));
        info.level = json.optInt(decrypt_string.decrypt(new int[]{36964, 7, 11, 17, 20, 11, 10, 59, 23, 7, 1, 10, 1}));
        info.type = json.optInt(decrypt_string.decrypt(new int[]{28867, 183, 186, 179, 166}));
        info.count = json.optLong(decrypt_string.decrypt(new int[]{59494, 18, 14, 20, 3, 21, 14, 9, 10, 2}));
        info.desc = json.optString(decrypt_string.decrypt(new int[]{62386, 193, 209, 215, 220, 215, 237, 217, 215, 203}));
        info.expireTime = json.optLong(decrypt_string.decrypt(new int[]{22755, 130, 128, 151, 138, 149, 138, 151, 154, 188, 138, 135}));
        info.duration = json.optLong(decrypt_string.decrypt(new int[]{62370, 195, 207, 205, 215, 204, 214}));
        info.index = json.optInt(decrypt_string.decrypt(new int[]{58881, 96, 98, 117, 104, 110, 111}));
        info.size = json.optLong(decrypt_string.decrypt(new int[]{25272, 203, 204, 193, 212, 221}));
        info.imageUrl = json.optString(decrypt_string.decrypt(new int[]{56038, 149, 146, 135, 148, 146, 185, 146, 143, 139, 131}));
        info.iconUrl = json.optString(decrypt_string.decrypt(new int[]{5460, 49, 44, 36, 61, 38, 49, 11, 32, 61, 57, 49}));
        info.token = json.optString(decrypt_string.decrypt(new int[]{2702, 236, 251, 250, 250, 225, 224, 209, 250, 235, 246, 250}));
        info.code = json.optString(decrypt_string.decrypt(new int[]{54150, 227, 254, 242, 244, 231}));
        info.title = json.optString(decrypt_string.decrypt(new int[]{27901, 137, 146, 156, 142, 137}));
        return info;
    }

    public JSONObject toJson() {
        // All eighteen fields are written; a string that was never set stays null and is left out,
        // because JSONObject.put with a null value removes the key.
        JSONObject object = new JSONObject();
        try {
            object.put(decrypt_string.decrypt(new int[]{40604, 233, 239, 249, 238, 195, 245, 248}), this.startTime);
            object.put(decrypt_string.decrypt(new int[]{34244, 167, 171, 177, 180, 171, 170, 155, 169, 161, 176, 165, 155, 173, 160}), this.url);
            object.put(decrypt_string.decrypt(new int[]{35897, 76, 87, 80, 72, 76, 92, 102, 80, 93}), this.name);
            object.put(decrypt_string.decrypt(new int[]{35530, 174, 175, 188, 163, 169, 175, 149, 163, 174}), this.endTime);
            object.put(decrypt_string.decrypt(new int[]{2449, 249, 240, 226, 206, 242, 254, 228, 225, 254, 255}), this.valid);
            object.put(decrypt_string.decrypt(new int[]{59570, 209, 221, 199, 194, 221, 220, 237, 193, 209, 215, 220, 215}), this.level);
            object.put(decrypt_string.decrypt(new int[]{42731, 159, 146, 155, 142}), this.type);
            object.put(decrypt_string.decrypt(new int[]{40846, 250, 230, 252, 235, 253, 230, 225, 226, 234}), this.count);
            object.put(decrypt_string.decrypt(new int[]{42368, 243, 227, 229, 238, 229, 223, 235, 229, 249}), this.desc);
            object.put(decrypt_string.decrypt(new int[]{19930, 187, 185, 174, 179, 172, 179, 174, 163, 133, 179, 190}), this.expireTime);
            object.put(decrypt_string.decrypt(new int[]{38417, 112, 124, 126, 100, 127, 101}), this.duration);
            object.put(decrypt_string.decrypt(new int[]{2878, 95, 93, 74, 87, 81, 80}), this.index);
            object.put(decrypt_string.decrypt(new int[]{56828, 143, 136, 133, 144, 153}), this.size);
            object.put(decrypt_string.decrypt(new int[]{36099, 112, 119, 98, 113, 119, 92, 119, 106, 110, 102}), this.imageUrl);
            object.put(decrypt_string.decrypt(new int[]{58987, 14, 19, 27, 2, 25, 14, 52, 31, 2, 6, 14}), this.iconUrl);
            object.put(decrypt_string.decrypt(new int[]{6421, 119, 96, 97, 97, 122, 123, 74, 97, 112, 109, 97}), this.token);
            object.put(decrypt_string.decrypt(new int[]{59486, 59, 38, 42, 44, 63}), this.code);
            object.put(decrypt_string.decrypt(new int[]{40302, 26, 1, 15, 29, 26}), this.title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public JSONObject toSimpleJson() {
        // Writes only start and end time, url, name, type, desc, expire time, duration, count and
        // code; valid, level, index, size, image and icon urls, token and title are left out.
        JSONObject object = new JSONObject();
        try {
            object.put(decrypt_string.decrypt(new int[]{4579, 150, 144, 134, 145, 188, 138, 135}), this.startTime);
            object.put(decrypt_string.decrypt(new int[]{52529, 82, 94, 68, 65, 94, 95, 110, 92, 84, 69, 80, 110, 88, 85}), this.url);
            object.put(decrypt_string.decrypt(new int[]{44421, 240, 235, 236, 244, 240, 224, 218, 236, 225}), this.name);
            object.put(decrypt_string.decrypt(new int[]{7020, 8, 9, 26, 5, 15, 9, 51, 5, 8}), this.endTime);
            object.put(decrypt_string.decrypt(new int[]{30282, 62, 51, 58, 47}), this.type);
            object.put(decrypt_string.decrypt(new int[]{40861, 238, 254, 248, 243, 248, 194, 246, 248, 228}), this.desc);
            object.put(decrypt_string.decrypt(new int[]{59233, 0, 2, 21, 8, 23, 8, 21, 24, 62, 8, 5}), this.expireTime);
            object.put(decrypt_string.decrypt(new int[]{7942, 112, 103, 106, 115, 99}), this.duration);
            object.put(decrypt_string.decrypt(new int[]{34724, 208, 204, 214, 193, 215, 204, 203, 200, 192}), this.count);
            object.put(decrypt_string.decrypt(new int[]{40718, 107, 118, 122, 124, 111}), this.code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public int getLevel() {
        return level;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAvailable() {
        // Both conditions must hold: valid true with duration 0 gives false, and so does valid
        // false with duration 60.
        return valid && duration > 0;
    }

    /** The forms the click handlers use: valid = available, the toast text = the description, the request = the simple JSON. */
    public boolean isValid() {
        return isAvailable();
    }

    public String getToastText() {
        // After parse this is "" when the key was missing, never null.
        return desc;
    }

    public JSONObject getRequestJson() {
        // Builds a fresh JSONObject on each call, so changing the returned object does not affect
        // this entry or later requests.
        return toSimpleJson();
    }
}
