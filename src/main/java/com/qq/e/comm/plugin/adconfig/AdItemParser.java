/*
 * Reads an AdItem's title and url from JSON; a missing key leaves an empty string.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * AdItem field parser.
 */
final class AdItemParser {

    static void parseFields(AdItem item, JSONObject json) {
        item.title = json.optString(decrypt_string.decrypt(new int[]{21812, 87, 88, 93, 87, 95, 107, 65, 70, 88}));
        item.url = json.optString(decrypt_string.decrypt(new int[]{29664, 137, 142, 150, 143, 139, 133, 191, 149, 146, 140}));
    }
}
