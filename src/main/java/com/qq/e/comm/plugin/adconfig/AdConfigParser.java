/*
 * Copies values from a JSON object into the package-private fields of an AdConfig, using a
 * per-field default when a key is absent or not numeric; integer flags become booleans by
 * comparing with 1.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * AdConfig field parser.
 */
final class AdConfigParser {

    /**
     * Each field is read on its own, so the order of the lines does not matter and a missing key
     * never throws; the json argument itself must not be null.
     */
    static void parseFields(AdConfig config, JSONObject json) {
        config.templateId = json.optInt(decrypt_string.decrypt(new int[]{56087, 114, 121, 115, 72, 116, 118, 101, 115, 72, 116, 120, 98, 121, 99, 115, 120, 96, 121}), 0);
        config.displayType = json.optInt(decrypt_string.decrypt(new int[]{28166, 99, 104, 98, 89, 101, 103, 116, 98, 89, 114, 127, 118, 99}), 0);
        // -1 is the default here and for skipTime, maxDuration and playMode, so callers can tell a
        // value that was not sent from an explicit 0.
        config.closeDelay = json.optInt(decrypt_string.decrypt(new int[]{57540, 173, 169, 165, 163, 161, 155, 183, 168, 173, 160, 161, 155, 176, 173, 169, 161}), -1);
        config.skipTime = json.optInt(decrypt_string.decrypt(new int[]{20451, 142, 138, 138, 151, 188, 135, 138, 144, 142, 138, 144, 144, 188, 151, 138, 142, 134}), -1);
        config.maxDuration = json.optInt(decrypt_string.decrypt(new int[]{31800, 93, 86, 92, 103, 91, 89, 74, 92, 103, 75, 80, 87, 79, 76, 81, 85, 93}), -1);
        // Only the value 1 turns the flag on; 0, 2 or an absent key all give false. muted, looping
        // and clickable follow the same rule.
        config.autoPlay = json.optInt(decrypt_string.decrypt(new int[]{24041, 157, 153, 133, 182, 128, 135, 159, 136, 133, 128, 141}), 0) == 1;
        // optDouble gives -1.0 when the key is absent or not a number.
        config.ratio = json.optDouble(decrypt_string.decrypt(new int[]{8706, 102, 107, 111, 93, 99, 111, 109, 119, 108, 118}), -1.0d);
        config.layout = json.optInt(decrypt_string.decrypt(new int[]{29763, 38, 34, 32}), 0);
        config.muted = json.optInt(decrypt_string.decrypt(new int[]{40578, 236, 237, 244, 231, 238, 221, 240, 231, 227, 230, 235, 236, 229}), 0) == 1;
        config.looping = json.optInt(decrypt_string.decrypt(new int[]{45356, 72, 95, 64, 115, 64, 77, 66, 72, 69, 66, 75, 115, 92, 77, 75, 73}), 0) == 1;
        config.priority = json.optInt(decrypt_string.decrypt(new int[]{49508, 1, 16}), 0);
        config.clickable = json.optInt(decrypt_string.decrypt(new int[]{34967, 250, 226, 251, 227, 254, 200, 229, 242, 224, 246, 229, 243}), 0) == 1;
        config.playMode = json.optInt(decrypt_string.decrypt(new int[]{48357, 129, 137, 134, 145, 128}), -1);
        // extras stays null when the key is missing or not an array; AdRequestItem.getHostUrlCount
        // checks for that null.
        config.extras = json.optJSONArray(decrypt_string.decrypt(new int[]{12919, 22, 4}));
        // optString yields an empty string, not null, for a missing key; deeplink behaves the
        // same.
        config.landingUrl = json.optString(decrypt_string.decrypt(new int[]{22879, 43, 60}));
        config.deeplink = json.optString(decrypt_string.decrypt(new int[]{3913, 47, 43}));
        // level defaults to 1 rather than 0.
        config.level = json.optInt(decrypt_string.decrypt(new int[]{12461, 223, 221, 217}), 1);
    }
}
