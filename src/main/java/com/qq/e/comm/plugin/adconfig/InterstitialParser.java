/*
 * Fills an InterstitialAd's title2 and subtitle from JSON, giving empty strings for missing keys.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * InterstitialAd field parser.
 */
final class InterstitialParser {

    static void parseFields(InterstitialAd ad, JSONObject json) {
        ad.title2 = json.optString(decrypt_string.decrypt(new int[]{2067, 118, 125, 119, 112, 114, 97, 119}));
        ad.subtitle = json.optString(decrypt_string.decrypt(new int[]{37291, 199, 202, 197, 207, 194, 197, 204, 244, 219, 202, 204, 206}));
    }
}
