package com.qq.e.comm.plugin.net2;

import com.qq.e.comm.plugin.adrequest.AdRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** The JSON form of an ad request that reports carry. */
public class RequestJsonBuilder {

    public static JSONObject build(AdRequest request) {
        JSONObject json = new JSONObject();
        if (request == null) {
            return json;
        }
        try {
            json.put("placement_id", request.getPlacementId());
            if (request.getAdType() != null) {
                json.put("ad_type", request.getAdType().getValue());
            }
        } catch (JSONException e) {
        }
        return json;
    }
}
