/*
 * Fills a VideoAdItem's video URL, image URL list and duration from JSON; the list comes from
 * JsonListParser.parseStringList given an array that is null when the key is missing or not an
 * array.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * VideoAdItem field parser.
 */
final class VideoAdParser {

    static void parseFields(VideoAdItem item, JSONObject json) {
        item.videoUrl4 = json.optString(decrypt_string.decrypt(new int[]{47921, 84, 95, 85, 82, 80, 67, 85}));
        item.imageUrls = JsonListParser.parseStringList(
                json.optJSONArray(decrypt_string.decrypt(new int[]{23749, 172, 168, 162, 154, 169, 172, 182, 177})));
        item.duration2 = json.optInt(decrypt_string.decrypt(new int[]{53284, 84, 69, 80, 80, 65, 86, 74, 123, 80, 93, 84, 65}));
    }
}
