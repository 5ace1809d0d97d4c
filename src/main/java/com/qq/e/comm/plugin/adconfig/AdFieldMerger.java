/*
 * Overlays the bid and session token from a JSON object onto an ad, creating a blank UNKNOWN-type
 * ad when none is given.
 */
package com.qq.e.comm.plugin.adconfig;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adrequest.AdPosition;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONObject;

public class AdFieldMerger {
    /**
     * Returns the instance it was given, or the new one; empty strings in the JSON never overwrite
     * existing values, so a merge can set but not clear them, and a null json returns the ad
     * unchanged.
     */
    public static AdData2 mergeFields(AdData2 ad, JSONObject json) {
        if (ad == null) {
            ad = new AdData2(null, null, PluginRuntime.getInstance().getPluginStore().getAppId(), null, AdType.UNKNOWN, null, AdPosition.DEFAULT);
        }
        if (json == null) {
            return ad;
        }
        String bid = json.optString(decrypt_string.decrypt(new int[]{57408, 33, 36, 9, 36}));
        if (!TextUtils.isEmpty(bid)) {
            ad.bid = bid;
        }
        String sessionToken = json.optString(decrypt_string.decrypt(new int[]{30037, 37, 39, 58, 49, 32, 54, 33, 28, 49}));
        if (!TextUtils.isEmpty(sessionToken)) {
            ad.sessionToken = sessionToken;
        }
        return ad;
    }
}
