package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * App-ad checks on an ad's JSON. An app ad is one of type 3; like the other ads that name a
 * package (AdTypeUtils.getInstallState), it carries the package in its nested extra object.
 */
public class CookieCallback {

    @SuppressWarnings("deprecation")
    public static boolean isAppAd(JSONObject ad) {
        return AdTypeUtils.isType3Json(ad);
    }

    /** Whether the ad is an app ad; picks the default description of the parsed ad info. */
    public static boolean matches(JSONObject ad) {
        return isAppAd(ad);
    }

    /** The app's package, or null when the ad has no extra object. */
    public static String getPackageName(JSONObject ad) {
        JSONObject extra = ad == null ? null : ad.optJSONObject(decrypt_string.decrypt(new int[]{32096, 5, 24, 20}));
        return extra == null ? null : extra.optString(decrypt_string.decrypt(new int[]{10215, 151, 140, 128, 184, 137, 134, 138, 130}));
    }
}
