package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * AdSettings field parser.
 */
final class AdResultParser {

    static void parseFields(AdSettings settings, JSONObject json) {
        // typeTwo holds only for the value 2 and enabled only for 1. Absent keys give false for
        // both.
        settings.typeTwo = json.optInt(decrypt_string.decrypt(new int[]{46389, 89, 84, 91, 81, 92, 91, 82, 106, 69, 84, 82, 80})) == 2;
        settings.enabled = json.optInt(decrypt_string.decrypt(new int[]{33701, 205, 196, 214, 250, 192, 203, 193, 198, 196, 215, 193})) == 1;

        // The nested config arrives as a JSON string
        JSONObject nestedJson = null;
        String fieldName = decrypt_string.decrypt(new int[]{15286, 211, 206, 194});
        String nestedString = json.optString(fieldName);

        // Shorter strings cannot hold a JSON object
        boolean parseable = (nestedString != null) && nestedString.length() >= 2;

        if (parseable) {
            try {
                nestedJson = new JSONObject(nestedString);
            } catch (Exception ignore) {
            }
        }

        // If parsing failed, use the built-in fallback
        if (nestedJson == null) {
            // The fallback is parsed the same guarded way, so a bad fallback cannot throw out of
            // this method.
            String fallback = decrypt_string.decrypt(new int[]{8711, 124, 122});
            try {
                nestedJson = new JSONObject(fallback);
            } catch (Exception ignore) {
            }
        }

        // Only create ad config if we have valid JSON
        if (nestedJson != null) {
            // When both parses fail, settings.adConfig keeps whatever value it had before.
            settings.adConfig = new AdConfig(nestedJson);
        }
    }
}
