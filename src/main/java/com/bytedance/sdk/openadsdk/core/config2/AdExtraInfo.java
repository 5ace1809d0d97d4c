/*
 * Parses an ad's extra-info JSON into string fields plus a list of key/value material items,
 * checks that the required fields are present, and writes everything back out as a JSON string.
 * The constructor reads all parsed fields from one nested object of the given tree. scale and
 * extras come only from setters and appear only in toJson, so they must be set before toJson to be
 * included.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdExtraInfo {

    private String mainUrl;

    private String subtitle;

    private String packageName;

    private String logoUrl;

    private String endCard;

    /**
     * Created empty just before the items array is read, so it is non-null once parsing gets past
     * the package name, and stays null if an earlier step threw.
     */
    private List<MaterialItem> items;

    private String sign;

    /**
     * Set only through setScale; it defaults to 0, and toJson writes it as is.
     */
    private float scale;

    /**
     * Set only through setExtras and read only by toJson; it has no tie to the constructor's local
     * of the same name.
     */
    private JSONArray extras;

    private String imageUrl;

    private String extraData;

    /**
     * Each field is read in its own try block, and any throw returns at once, so fields after the
     * failing step keep their null default. optString yields an empty string, not null, for a
     * missing key.
     */
    public AdExtraInfo(JSONObject tree) {
        JSONObject extras = null;
        try {
            // If this nested object is missing, extras is null and the next read throws, which
            // ends construction with every field unset so isValid is false. The same int array is
            // passed again as the first logo key below.
            extras = tree.optJSONObject(decrypt_string.decrypt(new int[]{36270, 222, 207, 205, 197, 207, 201, 203}));
        } catch (Throwable ignored) {
            return;
        }

        try {
            this.mainUrl = extras.optString(decrypt_string.decrypt(new int[]{8584, 233, 248, 248, 215, 230, 233, 229, 237}));
        } catch (Throwable ignored) {
            return;
        }

        try {
            this.subtitle = extras.optString(decrypt_string.decrypt(new int[]{16859, 173, 190, 169, 168, 178, 180, 181, 132, 181, 186, 182, 190}));
        } catch (Throwable ignored) {
            return;
        }

        try {
            this.packageName = extras.optString(decrypt_string.decrypt(new int[]{39985, 85, 84, 71, 84, 93, 94, 65, 84, 67, 110, 95, 80, 92, 84}));
            this.items = new ArrayList<>();
        } catch (Throwable ignored) {
            return;
        }

        try {
            // A null element makes the MaterialItem constructor throw. That ends the constructor
            // with only the earlier items kept, and sign, logoUrl, endCard, imageUrl and extraData
            // stay null.
            JSONArray items = extras.optJSONArray(decrypt_string.decrypt(new int[]{35817, 153, 140, 155, 132, 128, 154, 154, 128, 134, 135, 154}));
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    MaterialItem item = new MaterialItem(items.optJSONObject(i));
                    this.items.add(item);
                }
            }
        } catch (Throwable ignored) {
            return;
        }

        try {
            this.sign = extras.optString(decrypt_string.decrypt(new int[]{42307, 51, 44, 47, 42, 32, 58, 28, 54, 49, 47}));
        } catch (Throwable ignored) {
            return;
        }

        try {
            this.logoUrl = extras.optString(decrypt_string.decrypt(new int[]{36270, 222, 207, 205, 197, 207, 201, 203}));
            // The second key is tried only when the first yields null or an empty string.
            if (TextUtils.isEmpty(this.logoUrl)) {
                this.logoUrl = extras.optString(decrypt_string.decrypt(new int[]{52887, 231, 246, 244, 252, 246, 240, 242, 200, 249, 246, 250, 242}));
            }
        } catch (Throwable ignored) {
            return;
        }

        try {
            this.endCard = extras.optString(decrypt_string.decrypt(new int[]{61336, 241, 251, 247, 246, 199, 237, 234, 244}));
        } catch (Throwable ignored) {
            return;
        }

        try {
            this.imageUrl = extras.optString(decrypt_string.decrypt(new int[]{5600, 132, 133, 147, 131, 191, 149, 146, 140}));
        } catch (Throwable ignored) {
            return;
        }

        try {
            // Last step, so a failure here needs no early return.
            this.extraData = extras.optString(decrypt_string.decrypt(new int[]{49269, 7, 16, 18, 42, 27, 0, 24, 23, 16, 7}));
        } catch (Throwable ignored) {
        }
    }

    public String getMainUrl() {
        return this.mainUrl;
    }


    public String getPackageName() {
        return this.packageName;
    }

    public String getEndCard() {
        return this.endCard;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setExtras(JSONArray extras) {
        this.extras = extras;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Requires a non-empty mainUrl, subtitle, package name, sign and image URL, plus at least one
     * material item. logoUrl, endCard and extraData may be empty. An instance whose constructor
     * stopped early fails here because its later fields are null.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(this.mainUrl)) {
            return false;
        }
        if (TextUtils.isEmpty(this.subtitle)) {
            return false;
        }
        if (TextUtils.isEmpty(getPackageName())) {
            return false;
        }
        if (this.items == null || this.items.size() == 0) {
            return false;
        }
        if (TextUtils.isEmpty(this.sign)) {
            return false;
        }
        return !TextUtils.isEmpty(this.imageUrl);
    }

    /**
     * Each put sits in its own try, so one failing key is printed and skipped without losing the
     * rest. A null field makes JSONObject.put remove the key, so unset fields are left out of the
     * output rather than written as null.
     */
    public String toJson() {

        JSONObject extras = new JSONObject();
        try {
            extras.put(decrypt_string.decrypt(new int[]{13594, 123, 106, 106, 69, 116, 123, 119, 127}), this.mainUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            extras.put(decrypt_string.decrypt(new int[]{10599, 6, 23, 23, 56, 17, 2, 21, 20, 14, 8, 9}), this.subtitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            extras.put(decrypt_string.decrypt(new int[]{47220, 16, 17, 2, 17, 24, 27, 4, 17, 6, 43, 26, 21, 25, 17}), this.packageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            extras.put(decrypt_string.decrypt(new int[]{56189, 13, 28, 30, 22, 28, 26, 24, 34, 19, 28, 16, 24}), this.logoUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Items are written in list order. A null list gives an empty array, so the items key is
        // always present.
        JSONArray arr = new JSONArray();
        if (items != null) {
            for (MaterialItem item : items) {
                arr.put(item.toJson());
            }
        }

        try {
            extras.put(decrypt_string.decrypt(new int[]{27071, 207, 218, 205, 210, 214, 204, 204, 214, 208, 209, 204}), arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            extras.put(decrypt_string.decrypt(new int[]{18140, 172, 174, 181, 170, 189, 191, 165, 131, 172, 179, 176, 181, 191, 165, 131, 169, 174, 176}), this.sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The float widens to a double. A NaN or infinite scale makes put throw JSONException,
            // and the key is left out.
            extras.put(decrypt_string.decrypt(new int[]{21067, 56, 40, 36, 57, 46}), this.scale);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            extras.put(decrypt_string.decrypt(new int[]{53892, 231, 246, 225, 229, 240, 237, 242, 225, 219, 240, 229, 227, 247}), this.extras);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            extras.put(decrypt_string.decrypt(new int[]{40387, 167, 166, 176, 160, 156, 182, 177, 175}), this.imageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            extras.put(decrypt_string.decrypt(new int[]{40464, 98, 117, 119, 79, 126, 101, 125, 114, 117, 98}), this.extraData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            extras.put(decrypt_string.decrypt(new int[]{59255, 30, 20, 24, 25, 40, 2, 5, 27}), this.endCard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extras.toString();
    }

    /**
     * Holds one key/value pair from the items array. Both strings come from optString, so a
     * missing key gives an empty string.
     */
    private static class MaterialItem {
        private final String key;

        private final String value;

        public MaterialItem(JSONObject jsonObject) {
            this.key = jsonObject.optString(decrypt_string.decrypt(new int[]{28819, 227, 246, 225, 254, 250, 224, 224, 250, 252, 253, 204, 253, 242, 254, 246}));
            this.value = jsonObject.optString(decrypt_string.decrypt(new int[]{40774, 54, 35, 52, 43, 47, 53, 53, 47, 41, 40, 25, 34, 35, 53, 37}));
        }

        /**
         * Writes value and then key under their own keys; the order of the puts does not change
         * the resulting object.
         */
        private JSONObject toJson() {
            JSONObject json = new JSONObject();

            try {
                json.put(decrypt_string.decrypt(new int[]{6809, 233, 252, 235, 244, 240, 234, 234, 240, 246, 247, 198, 253, 252, 234, 250}), this.value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                json.put(decrypt_string.decrypt(new int[]{25929, 57, 44, 59, 36, 32, 58, 58, 32, 38, 39, 22, 39, 40, 36, 44}), this.key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
    }
}
