/*
 * Copies nine values from a config JSON object into an AdData instance. The optInt and optString
 * calls mean a missing key leaves 0, an empty string, or -1 for the sequence.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;

import org.json.JSONObject;

final class ConfigParser2 {
    /**
     * hasVideo and autoPlay become true only when the stored int is exactly 1, and any other value
     * gives false; the fields are written in place on data.
     */
    static void parseConfig(AdData data, JSONObject source) {
        data.position = source.optInt(decrypt_string.decrypt(new int[]{65535, 156, 150, 155}));
        data.hasVideo = source.optInt(decrypt_string.decrypt(new int[]{17705, 71, 76, 76, 77, 118, 76, 68, 89, 93, 80, 118, 91,
                76, 89, 70, 91, 93})) == 1;
        data.autoPlay = source.optInt(decrypt_string.decrypt(new int[]{45999, 198, 220, 240, 202, 194, 223, 219, 214})) == 1;
        data.videoUrl2 = source.optString(decrypt_string.decrypt(new int[]{12345, 76, 86, 80, 93}));
        data.sequence = source.optInt(decrypt_string.decrypt(new int[]{58467, 17, 12, 23, 60, 10, 13, 7, 6, 27}), -1);
        data.interval = source.optInt(decrypt_string.decrypt(new int[]{25409, 53, 40, 44, 36, 45, 40, 39, 36}));
        data.imageUrl = source.optString(decrypt_string.decrypt(new int[]{65039, 121, 102, 107, 106, 96, 80, 98, 107, 58}));
        data.landingPage2 = source.optString(decrypt_string.decrypt(new int[]{12463, 197, 192, 198, 193, 219, 240, 218, 192, 198,
                203}));
        data.iconUrl2 = source.optString(decrypt_string.decrypt(new int[]{34846, 116, 113, 119, 112, 106, 65, 114, 113, 125}));
    }
}
