/*
 * Builds an AdData2 from a bid, query id, type code, title and JSON, and turns four of its fields
 * back into a report JSON. createAd copies actionType, sessionToken, height and videoUrl out of
 * the given JSON; buildReportJson reads those same four through getters and writes them, each
 * under its own key, into a new object.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adrequest.AdPosition;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.JsonBuilder;

import org.json.JSONObject;

public class AdFactory {

    /**
     * The app id comes from the PluginRuntime singleton's plugin store, so the runtime must be set
     * up before this is called; the int adType is mapped through AdType.fromValue.
     */
    public static AdData2 createAd(String bid, String queryId, int adType, String title, JSONObject json) {
        AdData2 adData = new AdData2(null, queryId, PluginRuntime.getInstance().getPluginStore().getAppId(), null, AdType.fromValue(adType), json, AdPosition.DEFAULT);
        adData.bid = bid;
        adData.adTitle = title;
        // A null json leaves the four fields as the AdData2 constructor set them, while bid and
        // title are still applied.
        if (json != null) {
            adData.actionType = json.optInt(decrypt_string.decrypt(new int[]{8456, 120, 122, 103, 108, 125, 107, 124, 124, 113, 120, 109}));
            adData.sessionToken = json.optString(decrypt_string.decrypt(new int[]{56733, 237, 239, 242, 249, 232, 254, 233, 244, 249}));
            adData.height = json.optInt(decrypt_string.decrypt(new int[]{18103, 193, 222, 211, 210, 216, 232, 211, 194, 197, 214, 195, 222, 216, 217}));
            adData.videoUrl = json.optString(decrypt_string.decrypt(new int[]{15480, 29, 0, 12, 75}));
        }
        return adData;
    }

    /**
     * Each put returns the builder the next put chains on, and the result is taken from the last
     * one via getJson.
     */
    public static JSONObject buildReportJson(AdData2 adData) {
        JsonBuilder builder = new JsonBuilder();
        int actionType = adData.getActionType();
        JsonBuilder builder2 = builder.put(decrypt_string.decrypt(new int[]{14008, 200, 202, 215, 220, 205, 219, 204, 204, 193, 200, 221}), actionType);
        String sessionToken = adData.getSessionToken();
        JsonBuilder builder3 = builder2.put(decrypt_string.decrypt(new int[]{25499, 235, 233, 244, 255, 238, 248, 239, 242, 255}), sessionToken);
        int height = adData.getHeight();
        JsonBuilder builder4 = builder3.put(decrypt_string.decrypt(new int[]{64121, 15, 16, 29, 28, 22, 38, 29, 12, 11, 24, 13, 16, 22, 23}), height);
        String videoUrl = adData.getVideoUrl();
        return builder4.put(decrypt_string.decrypt(new int[]{61090, 199, 218, 214, 145}), videoUrl).getJson();
    }
}
