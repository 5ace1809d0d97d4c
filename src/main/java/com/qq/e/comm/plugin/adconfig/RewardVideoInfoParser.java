/*
 * Fills three reward-video fields of a RewardVideoItem from its JSON object. Each field defaults
 * to an empty string when its key is missing.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;

import org.json.JSONObject;

final class RewardVideoInfoParser {

    static void parseRewardVideoInfo(RewardVideoItem self, JSONObject jo) {
        self.deeplink = jo.optString(decrypt_string.decrypt(new int[]{52722, 151, 156, 150, 145, 147, 128, 150}));
        self.landingUrl = jo.optString(decrypt_string.decrypt(new int[]{63151, 195, 206, 193, 203, 198, 193, 200, 240, 223, 206, 200, 202}));
        self.videoUrl3 = jo.optString(decrypt_string.decrypt(new int[]{42026, 88, 79, 93, 75, 88, 78, 117, 94, 82, 94}));
    }
}
