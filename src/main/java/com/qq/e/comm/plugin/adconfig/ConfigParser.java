/*
 * Copies four string values from a JSON object into the package-private fields of a ButtonInfo.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;

import org.json.JSONObject;

final class ConfigParser {
    /**
     * optString returns "" for absent keys, so these fields end up non-null; the ButtonInfo
     * constructor then swaps the empty ones for defaults.
     */
    static void fillConfig(ButtonInfo buttonInfo, JSONObject json) {
        buttonInfo.icon = json.optString(decrypt_string.decrypt(new int[]{47740, 24, 16, 35, 12, 14, 19, 27, 14, 25, 15, 15}));
        buttonInfo.desc = json.optString(decrypt_string.decrypt(new int[]{30914, 166, 174, 157, 178, 163, 183, 177, 167, 166}));
        buttonInfo.buttonText = json.optString(decrypt_string.decrypt(new int[]{27970, 38, 46, 29, 36, 43, 44, 43, 49, 42}));
        buttonInfo.link = json.optString(decrypt_string.decrypt(new int[]{22551, 126, 121, 100, 99, 118, 123, 123, 114, 115}));
    }
}
