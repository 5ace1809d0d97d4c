/*
 * Reads an on/off flag and an integer mode from a nested object in an ad's extra JSON, can write
 * them back under a nested object, and answers static queries for an AdModel. A null ad, a null
 * switch from the ad or a missing nested object all read as disabled and not special.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigSwitch {
    private boolean enabled;
    private int mode;

    /**
     * Without the nested object both fields keep their defaults, false and 0; enabled is true only
     * for the value 1, so 2 reads as false.
     */
    public ConfigSwitch(JSONObject extra) {
        JSONObject configObject = extra.optJSONObject(decrypt_string.decrypt(new int[]{17445, 73, 68, 75, 65, 76, 75, 66, 122, 85, 68, 66, 64, 122, 70, 74, 75, 67}));
        if (configObject != null) {
            enabled = configObject.optInt(decrypt_string.decrypt(new int[]{27109, 150, 146, 140, 149, 128, 186, 135, 132, 134, 142, 186, 145, 156, 149, 128}), 0) == 1;
            mode = configObject.optInt(decrypt_string.decrypt(new int[]{15469, 11, 4, 1, 25, 8, 31, 50, 25, 31, 12, 14, 6}), 0);
        }
    }

    /**
     * enabled is written as 1 or 0, the form the constructor reads back. The two steps catch their
     * exceptions separately, so the nested object is still attached even if one inner put fails;
     * put replaces any object already under that key.
     */
    public void toJson(JSONObject extra) {
        JSONObject configJson = new JSONObject();
        try {
            configJson.put(decrypt_string.decrypt(new int[]{16124, 143, 139, 149, 140, 153, 163, 158, 157, 159, 151, 163, 136, 133, 140, 153}),
                    enabled ? 1 : 0
            );
            configJson.put(decrypt_string.decrypt(new int[]{46718, 24, 23, 18, 10, 27, 12, 33, 10, 12, 31, 29, 21}), mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            extra.put(decrypt_string.decrypt(new int[]{7555, 239, 226, 237, 231, 234, 237, 228, 220, 243, 226, 228, 230, 220, 224, 236, 237, 229}), configJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The ad's own getConfigSwitch may also return null, which each caller treats the same as a
     * null ad.
     */
    private static ConfigSwitch getConfig(AdModel ad) {
        if (ad == null) {
            return null;
        }
        return ad.getConfigSwitch();
    }

    public static boolean isEnabled(AdModel ad) {
        ConfigSwitch config = getConfig(ad);
        if (config == null) {
            return false;
        }

        return config.enabled;
    }

    /** With no ad at hand: reads as disabled, like a null ad. */
    public static boolean isEnabled() {
        return isEnabled(null);
    }

    public static boolean isSpecialMode(AdModel ad) {
        ConfigSwitch config = getConfig(ad);
        if (config == null) {
            return false;
        }

        // Only mode 1 is special; the default 0 and any other value give false.
        return config.mode == 1;
    }
}
