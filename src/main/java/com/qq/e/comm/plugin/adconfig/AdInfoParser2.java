/*
 * Fills the code, title, desc, tip and url fields of an AdInfo from a JSON object.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * AdInfo field parser.
 */
final class AdInfoParser2 {

    /**
     * Missing keys give 0 for code and empty strings for the four text fields; json must not be
     * null.
     */
    static void parseFields(AdInfo ad, JSONObject json) {
        ad.code = json.optInt(decrypt_string.decrypt(new int[]{1889, 21, 24, 17, 4}));
        ad.title = json.optString(decrypt_string.decrypt(new int[]{14269, 222, 201, 220, 226, 201, 197, 201}));
        ad.desc = json.optString(decrypt_string.decrypt(new int[]{59532, 234, 227, 254, 225, 211, 249, 254, 224}));
        ad.tip = json.optString(decrypt_string.decrypt(new int[]{59974, 37, 41, 40, 53, 51, 42, 50, 25, 51, 52, 42}));
        ad.url = json.optString(decrypt_string.decrypt(new int[]{32163, 215, 198, 207}));
    }
}
