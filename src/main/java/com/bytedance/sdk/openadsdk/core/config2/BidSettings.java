/*
 * Holds an ad's bid settings: a type, a level, a price and an optional token with its expiry time.
 * The constructor parses them from JSON and toJson rebuilds them. The token and its expiry sit in
 * a nested object, which the constructor reads as text and toJson writes as a nested JSON object.
 * The static helpers read the settings through AdModel.getBidSettings and fall back to null, false
 * or 0 when the model or its settings are absent.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class BidSettings {
    public int type;
    public int level;
    /**
     * Defaults to 100, both when the JSON is null and when the key is missing. getPrice still
     * returns 0 for a model that has no settings at all.
     */
    public long price = 100;
    public String token;
    public long expireTime;


    public BidSettings(JSONObject o) {
        if (o != null) {
            // optInt without a default gives 0 when the key is missing.
            this.type = o.optInt(decrypt_string.decrypt(new int[]{1511, 151, 149, 130, 139, 136, 134, 131, 184, 147, 158, 151, 130}));
            this.level = o.optInt(decrypt_string.decrypt(new int[]{31969, 145, 147, 132, 141, 142, 128, 133, 190, 131, 132, 137, 128, 151, 136, 142, 147}), 0);
            this.price = o.optLong(decrypt_string.decrypt(new int[]{7346, 223, 215, 223, 221, 192, 203, 237, 222, 219, 223, 219, 198}), 100);
            try {
                // optString accepts a string value and also gives a nested object's text, so
                // either form is parsed. If it is missing or empty, token stays null and
                // expireTime 0. Text that is not valid JSON is caught and printed, with the same
                // result.
                String tokenContainerJson = o.optString(decrypt_string.decrypt(new int[]{4630, 122, 119, 120, 114, 127, 120, 113, 73, 102, 119, 113, 115, 73, 102, 100, 115, 122, 121, 119, 114, 73, 117, 121, 120, 112, 127, 113}));
                if (TextUtils.isEmpty(tokenContainerJson)) {
                    return;
                }
                JSONObject tokenJson = new JSONObject(tokenContainerJson);
                this.token = tokenJson.optString(decrypt_string.decrypt(new int[]{10918, 197, 206, 199, 200, 200, 195, 202, 249, 200, 199, 203, 195}));
                this.expireTime = tokenJson.optLong(decrypt_string.decrypt(new int[]{60486, 52, 35, 53, 41, 51, 52, 37, 35, 5, 41, 51, 40, 50}));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{25062, 150, 148, 131, 138, 137, 135, 130, 185, 146, 159, 150, 131}), type);
            json.put(decrypt_string.decrypt(new int[]{15057, 161, 163, 180, 189, 190, 176, 181, 142, 179, 180, 185, 176, 167, 184, 190, 163}), level);
            json.put(decrypt_string.decrypt(new int[]{61368, 213, 221, 213, 215, 202, 193, 231, 212, 209, 213, 209, 204}), price);

            // A null or empty token skips the nested object entirely, so expireTime is not written
            // either.
            if (TextUtils.isEmpty(token)) {
                return json;
            }
            JSONObject tokenJson = new JSONObject();
            tokenJson.put(decrypt_string.decrypt(new int[]{19011, 32, 43, 34, 45, 45, 38, 47, 28, 45, 34, 46, 38}), token);
            tokenJson.put(decrypt_string.decrypt(new int[]{38608, 162, 181, 163, 191, 165, 162, 179, 181, 147, 191, 165, 190, 164}), expireTime);
            json.put(decrypt_string.decrypt(new int[]{42561, 45, 32, 47, 37, 40, 47, 38, 30, 49, 32, 38, 36, 30, 49, 51, 36, 45, 46, 32, 37, 30, 34, 46, 47, 39, 40, 38}), tokenJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }


    public static String getToken(AdModel adModel) {
        if (adModel != null && adModel.getBidSettings() != null) {
            return adModel.getBidSettings().token;
        }
        return null;
    }


    /**
     * Example: type 1 with level 0 gives true; type 1 with level -1, or type 2 with any level,
     * gives false.
     */
    public static boolean isValid(AdModel adModel) {
        return adModel != null && adModel.getBidSettings() != null && adModel.getBidSettings().type == 1 && adModel.getBidSettings().level >= 0;
    }

    public static long getPrice(AdModel adModel) {
        if (adModel != null && adModel.getBidSettings() != null) {
            return adModel.getBidSettings().price;
        } else {
            return 0;
        }
    }


}
