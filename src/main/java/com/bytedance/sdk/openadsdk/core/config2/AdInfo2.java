package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ads of one ad-server answer, in the server's order, with the answer's request id.
 */
public class AdInfo2 {

    /** Key of the ads array in an answer. */
    public static final String KEY_ADS = "ads";
    public static final String KEY_REQUEST_ID = "request_id";

    private final List<AdModel> ads = new ArrayList<>();
    private String requestId;
    private AdFetchConfig config;

    /** The ads in an answer, each built by AdModelFactory; null for a null answer. */
    public static AdInfo2 parse(JSONObject json, AdFetchConfig config) {
        if (json == null) {
            return null;
        }
        AdInfo2 info = new AdInfo2();
        info.config = config;
        info.parse(json);
        return info;
    }

    /** Adds the ads of json; entries that are not objects are skipped. */
    public void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        requestId = json.optString(KEY_REQUEST_ID, requestId);
        JSONArray arr = json.optJSONArray(KEY_ADS);
        if (arr == null) {
            return;
        }
        for (int i = 0; i < arr.length(); i++) {
            AdModel model = AdModelFactory.parse(arr.optJSONObject(i));
            if (model != null) {
                if (config != null && model.getFetchConfig() == null) {
                    model.setFetchConfig(config);
                }
                ads.add(model);
            }
        }
    }

    public List<AdModel> getAds() {
        return ads;
    }

    public List<AdModel> getAdList() {
        return ads;
    }

    public List<AdModel> getAdModels() {
        return ads;
    }

    public String getRequestId() {
        return requestId;
    }
}
