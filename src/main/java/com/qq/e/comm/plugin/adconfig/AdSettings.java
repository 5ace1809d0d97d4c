package com.qq.e.comm.plugin.adconfig;

import org.json.JSONObject;

/** A placement's settings: its switches and the nested ad config (see AdResultParser). */
public class AdSettings {
    boolean typeTwo;
    boolean enabled;
    AdConfig adConfig;

    public AdSettings(JSONObject json) {
        AdResultParser.parseFields(this, json);
    }
}
