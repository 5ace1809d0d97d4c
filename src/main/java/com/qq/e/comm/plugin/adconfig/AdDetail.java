package com.qq.e.comm.plugin.adconfig;

import org.json.JSONObject;

/** The ad's extension block as the response gives it (AdInfoParser sets it on AdData2.detail). */
public class AdDetail {
    final JSONObject json;

    public AdDetail(JSONObject json) {
        this.json = json;
    }
}
