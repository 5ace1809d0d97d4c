/*
 * Builds an AdMetadata from a JSON object, and checks whether an AdData holds usable ad info.
 * parse reads a name and an id first, and returns null if either is empty. Otherwise it fills
 * tags, url, icon and description, then logs the result. An empty description falls back to one of
 * two fixed texts, chosen by CookieCallback.matches on the same object. isValid applies the same
 * non-empty name and id rule to an AdData that already exists.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData;
import com.qq.e.comm.plugin.adconfig.AdMetadata;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdInfoParser {
    public static AdMetadata parse(JSONObject jsonObject) {
        AdMetadata metadata = new AdMetadata();
        // optString gives an empty string, not null, for a missing key, so the emptiness check
        // below covers both absent and blank values.
        metadata.name = jsonObject.optString(decrypt_string.decrypt(new int[]{60163, 101, 111, 108, 98, 119, 92, 96, 98, 113, 103, 92, 119, 106, 119, 111, 102}));
        metadata.id = jsonObject.optString(decrypt_string.decrypt(new int[]{24407, 49, 59, 56, 54, 35, 8, 52, 54, 37, 51, 8, 62, 58, 48}));
        // On this early return no other field is read, and the caller gets no metadata at all.
        if (TextUtils.isEmpty(metadata.name) || TextUtils.isEmpty(metadata.id)) {
            return null;
        }
        JSONArray tagArray = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{56594, 116, 126, 125, 115, 102, 77, 113, 115, 96, 118, 77, 102, 115, 117, 97}));
        // A missing or empty array leaves tags unassigned rather than setting a zero-length array.
        if (tagArray != null && tagArray.length() > 0) {
            metadata.tags = new String[tagArray.length()];
            int length = tagArray.length();
            for (int i = 0; i < length; i++) {
                metadata.tags[i] = tagArray.optString(i);
            }
        }
        metadata.url = jsonObject.optString(decrypt_string.decrypt(new int[]{59006, 24, 18, 17, 31, 10, 33, 29, 31, 12, 26, 33, 26, 23, 13, 29, 17, 11, 16, 10}));
        metadata.icon = jsonObject.optString(decrypt_string.decrypt(new int[]{6763, 13, 7, 4, 10, 31, 52, 8, 10, 25, 15, 52, 27, 25, 2, 8, 14}));
        metadata.description = jsonObject.optString(decrypt_string.decrypt(new int[]{18142, 184, 178, 177, 191, 170, 129, 189, 191, 172, 186, 129, 188, 171, 170, 170, 177, 176, 129, 170, 166, 170}));
        if (TextUtils.isEmpty(metadata.description)) {
            // Only an empty description is replaced. Which of the two fixed texts is used depends
            // on CookieCallback.matches for the same JSON object.
            metadata.description = CookieCallback.matches(jsonObject) ? decrypt_string.decrypt(new int[]{52584, 112547, 106011, 99171, 82453}) : decrypt_string.decrypt(new int[]{24345, 80124, 75794, 120063, 81884});
        }
        String text = decrypt_string.decrypt(new int[]{15488, 240, 225, 242, 243, 229, 196, 240, 225, 196, 225, 244, 225, 160, 186, 160}) + metadata.toString();
        SdkLogger.log(decrypt_string.decrypt(new int[]{2580, 80, 100, 117, 65, 96, 125, 120}), text);
        return metadata;
    }

    public static boolean isValid(AdData adData) {
        // Returns false for a null AdData, for null ad info, or for an empty name or id, which
        // matches what parse requires.
        return (adData == null || adData.getAdInfo() == null || TextUtils.isEmpty(adData.getAdInfo().name) || TextUtils.isEmpty(adData.getAdInfo().id)) ? false : true;
    }
}
